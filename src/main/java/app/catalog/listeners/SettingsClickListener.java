package app.catalog.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.fragments.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;

    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View v) {
        final SettingsFragment settingsFragment = this.fragment;
        switch (this.mode) {
            case 0:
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
            case 2: {
                settingsFragment.getClass();
                String s = App.prefs.getString("settings_theme", "0");
                s.getClass();
                if (!s.equals("1")) {
                    if (!s.equals("2")) {
                        settingsFragment.themeSystemCheck.setVisibility(0);
                        settingsFragment.themeLightCheck.setVisibility(8);
                        settingsFragment.themeDarkCheck.setVisibility(8);
                    } else {
                        settingsFragment.themeSystemCheck.setVisibility(8);
                        settingsFragment.themeLightCheck.setVisibility(8);
                        settingsFragment.themeDarkCheck.setVisibility(0);
                    }
                } else {
                    settingsFragment.themeSystemCheck.setVisibility(8);
                    settingsFragment.themeLightCheck.setVisibility(0);
                    settingsFragment.themeDarkCheck.setVisibility(8);
                }
                settingsFragment.themeDialog.show();
                return;
            }
            case 3: {
                settingsFragment.getClass();
                App.prefs.putString("settings_theme", "0");
                App.prefs.save();
                AppCompatDelegate.setDefaultNightMode(-1);
                settingsFragment.themeValueLabel.setText(settingsFragment.getResources().getText(2132017746));
                settingsFragment.requireActivity().recreate();
                settingsFragment.themeDialog.dismiss();
                return;
            }
            case 4: {
                settingsFragment.getClass();
                App.prefs.putString("settings_theme", "1");
                App.prefs.save();
                AppCompatDelegate.setDefaultNightMode(1);
                settingsFragment.themeValueLabel.setText(settingsFragment.getResources().getText(2132017747));
                settingsFragment.requireActivity().recreate();
                settingsFragment.themeDialog.dismiss();
                return;
            }
            case 5: {
                settingsFragment.getClass();
                App.prefs.putString("settings_theme", "2");
                App.prefs.save();
                AppCompatDelegate.setDefaultNightMode(2);
                settingsFragment.themeValueLabel.setText(settingsFragment.getResources().getText(2132017745));
                settingsFragment.requireActivity().recreate();
                settingsFragment.themeDialog.dismiss();
                return;
            }
            case 6:
                settingsFragment.openLink("https://social.example/app-community");
                return;
            case 7:
                settingsFragment.openLink("https://chat.example/app-channel");
                return;
            case 8:
                settingsFragment.openLink("https://chat.example/app-bot");
                return;
            case 9:
                settingsFragment.openLink("https://v2.vost.pw/");
                return;
            case 10:
                if (settingsFragment.featureSwitch.isChecked()) {
                    settingsFragment.featureSwitch.setChecked(false);
                } else {
                    settingsFragment.featureSwitch.setChecked(true);
                }
                return;
            case 11:
                settingsFragment.applyQuality("");
                settingsFragment.qualityDialog.dismiss();
                return;
            case 12:
                settingsFragment.applyQuality("");
                settingsFragment.qualityDialog.dismiss();
                return;
            case 13:
                settingsFragment.applyQuality("");
                settingsFragment.qualityDialog.dismiss();
                return;
            case 14: {
                settingsFragment.getClass();
                String s = App.prefs.getString("user_quality", "480");
                settingsFragment.selectedQuality = s;
                s.getClass();
                if (!s.equals("720")) {
                    if (!s.equals("1080")) {
                        settingsFragment.quality480Check.setVisibility(0);
                        settingsFragment.quality720Check.setVisibility(8);
                        settingsFragment.quality1080Check.setVisibility(8);
                    } else {
                        settingsFragment.quality480Check.setVisibility(8);
                        settingsFragment.quality720Check.setVisibility(8);
                        settingsFragment.quality1080Check.setVisibility(0);
                    }
                } else {
                    settingsFragment.quality480Check.setVisibility(8);
                    settingsFragment.quality720Check.setVisibility(0);
                    settingsFragment.quality1080Check.setVisibility(8);
                }
                settingsFragment.qualityDialog.show();
                return;
            }
            default:
                settingsFragment.getActivity().onBackPressed();
                return;
        }
    }
}
