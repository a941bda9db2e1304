package notifications;

import android.widget.CompoundButton;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.fragments.SettingsFragment;

/**
 * The settings screen's notification switch: stores "1" (on) or "0" (off) under
 * enable_notification, the key PushTask reads before showing new-episode notices.
 */
public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsFragment fragment;

    public NotificationCheckListener(int mode, SettingsFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // mode and fragment are not read; each change is stored as a string and saved at once.
        App.prefs.putString("enable_notification", isChecked ? "1" : "0");
        App.prefs.save();
    }
}
