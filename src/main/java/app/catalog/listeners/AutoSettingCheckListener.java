/*
 * Saves a switch's checked state to the app preferences. Mode 0 writes it under the auto-next key
 * and any other mode under the auto-wide key, as "1" for checked and "0" for unchecked. The
 * preferences are saved right after each write.
 */
package app.catalog.listeners;

import android.widget.CompoundButton;

import ru.welnenix.animevost_mobile.App;

public final class AutoSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public AutoSettingCheckListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Any mode other than 0, for example 1 or 5, falls to the auto-wide branch.
        switch (this.mode) {
            case 0:
                if (isChecked) {
                    App.prefs.putString("player_autonext", "1");
                    App.prefs.save();
                } else {
                    App.prefs.putString("player_autonext", "0");
                    App.prefs.save();
                }
                return;
            default:
                if (isChecked) {
                    App.prefs.putString("player_autowide", "1");
                    App.prefs.save();
                } else {
                    App.prefs.putString("player_autowide", "0");
                    App.prefs.save();
                }
                return;
        }
    }
}
