/*
 * Single click handler for the settings screen, switched on a mode code fixed at construction.
 * Codes 0, 1 and 7 toggle their switches, and 8 and 6 mark the current theme or quality in a
 * dialog and then show it. Codes 3, 4 and 5 save a theme, apply its night mode and recreate the
 * activity. Codes 11 to 13 call setQuality and close the quality dialog, codes 2, 9, 16 and 17
 * open links, and 10 hands off to ClickListener. Any other code goes back.
 */
package app.catalog.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.input.ClickListener;
import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.fragments.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;

    public final SettingsFragment fragment;

    /**
     * The mode is fixed here, so each distinct action needs its own instance.
     */
    public SettingsClickListener(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View v) {
        final SettingsFragment settingsFragment = this.fragment;
        switch (this.mode) {
            case 7:
                // The toggle goes through setChecked, so any OnCheckedChangeListener on the switch
                // runs as if the user had tapped it.
                if (settingsFragment.autoWideSwitch.isChecked()) {
                    settingsFragment.autoWideSwitch.setChecked(false);
                } else {
                    settingsFragment.autoWideSwitch.setChecked(true);
                }
                return;
            case 1:
                if (settingsFragment.autoNextSwitch.isChecked()) {
                    settingsFragment.autoNextSwitch.setChecked(false);
                } else {
                    settingsFragment.autoNextSwitch.setChecked(true);
                }
                return;
            case 8: {
                // The stored theme defaults to "0". "1" marks the second icon and "2" the third;
                // any other value, including "0" or an unknown one, marks the first. The icons are
                // set before show, so the dialog opens with the current choice marked.
                String s = App.prefs.getString("settings_theme", "0");
                if (!s.equals("1")) {
                    if (!s.equals("2")) {
                        settingsFragment.theme1Icon.setVisibility(View.VISIBLE);
                        settingsFragment.theme2Icon.setVisibility(View.GONE);
                        settingsFragment.theme3Icon.setVisibility(View.GONE);
                    } else {
                        settingsFragment.theme1Icon.setVisibility(View.GONE);
                        settingsFragment.theme2Icon.setVisibility(View.GONE);
                        settingsFragment.theme3Icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    settingsFragment.theme1Icon.setVisibility(View.GONE);
                    settingsFragment.theme2Icon.setVisibility(View.VISIBLE);
                    settingsFragment.theme3Icon.setVisibility(View.GONE);
                }
                settingsFragment.themeDialog.show();
                return;
            }
            case 3: {
                // Theme codes map "0" to following the system, "1" to MODE_NIGHT_NO and "2" to
                // MODE_NIGHT_YES. The value is saved before recreate, so it outlasts the rebuilt
                // activity.
                App.prefs.putString("settings_theme", "0");
                App.prefs.save();
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                settingsFragment.themeText.setText(settingsFragment.getResources().getText(2132017746));
                settingsFragment.requireActivity().recreate();
                settingsFragment.themeDialog.dismiss();
                return;
            }
            case 4: {
                App.prefs.putString("settings_theme", "1");
                App.prefs.save();
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                settingsFragment.themeText.setText(settingsFragment.getResources().getText(2132017747));
                settingsFragment.requireActivity().recreate();
                settingsFragment.themeDialog.dismiss();
                return;
            }
            case 5: {
                App.prefs.putString("settings_theme", "2");
                App.prefs.save();
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                settingsFragment.themeText.setText(settingsFragment.getResources().getText(2132017745));
                settingsFragment.requireActivity().recreate();
                settingsFragment.themeDialog.dismiss();
                return;
            }
            // No row of this screen hands out codes 16 and 17.
            case 16:
                settingsFragment.openUrl("https://social.example/app-community");
                return;
            case 17:
                settingsFragment.openUrl("https://chat.example/app-channel");
                return;
            case 2:
                settingsFragment.openUrl("https://chat.example/app-bot");
                return;
            case 9:
                settingsFragment.openUrl("https://v2.vost.pw/");
                return;
            case 10:
                // The same logout as the profile's logout row.
                new ClickListener(settingsFragment, 11, settingsFragment.rootView).onClick(v);
                return;
            case 0:
                // The same toggle pattern as codes 7 and 1, here for the notification switch.
                if (settingsFragment.notificationSwitch.isChecked()) {
                    settingsFragment.notificationSwitch.setChecked(false);
                } else {
                    settingsFragment.notificationSwitch.setChecked(true);
                }
                return;
            case 11:
                settingsFragment.setQuality("");
                settingsFragment.qualityDialog.dismiss();
                return;
            case 12:
                settingsFragment.setQuality("");
                settingsFragment.qualityDialog.dismiss();
                return;
            case 13:
                settingsFragment.setQuality("");
                settingsFragment.qualityDialog.dismiss();
                return;
            case 6: {
                // user_quality defaults to "480" and is copied into the fragment's quality field.
                // "720" and "1080" mark their own icons, and any other value marks the 480 icon
                // before the dialog opens.
                String s = App.prefs.getString("user_quality", "480");
                settingsFragment.quality = s;
                if (!s.equals("720")) {
                    if (!s.equals("1080")) {
                        settingsFragment.quality480Icon.setVisibility(View.VISIBLE);
                        settingsFragment.quality720Icon.setVisibility(View.GONE);
                        settingsFragment.quality1080Icon.setVisibility(View.GONE);
                    } else {
                        settingsFragment.quality480Icon.setVisibility(View.GONE);
                        settingsFragment.quality720Icon.setVisibility(View.GONE);
                        settingsFragment.quality1080Icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    settingsFragment.quality480Icon.setVisibility(View.GONE);
                    settingsFragment.quality720Icon.setVisibility(View.VISIBLE);
                    settingsFragment.quality1080Icon.setVisibility(View.GONE);
                }
                settingsFragment.qualityDialog.show();
                return;
            }
            default:
                // Codes not listed above, such as 14 or 15, end here and act as back.
                settingsFragment.getActivity().onBackPressed();
                return;
        }
    }
}
