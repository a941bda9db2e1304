/*
 * Builds the whole settings screen inside onCreateView. It binds the rows and switches and builds
 * a theme Dialog and a quality Dialog up front, so their rows can get listeners before either
 * dialog is shown. Every row goes to SettingsClickListener with a code from 0 to 15 that points
 * back to this fragment, while the switches have their own check listeners. Stored preferences set
 * the starting texts and switch states. openUrl opens a link in a browser and setQuality saves a
 * chosen quality; both are public.
 */
package ru.welnenix.animevost_mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.core.content.ContextCompat;

import notifications.NotificationCheckListener;

import app.catalog.listeners.AutoSettingCheckListener;
import app.catalog.listeners.SettingsClickListener;

import ru.welnenix.animevost_mobile.App;
import ru.welnenix.animevost_mobile.R;

public class SettingsFragment extends Fragment {
    public Context context;
    public RelativeLayout
            themeOneRow, themeTwoRow, themeThreeRow,
            accountRow, qualityRow, themeRow, languageRow, supportRow, logoutRow,
            notificationRow, autoNextRow, autoWideRow,
            qualityOneRow, qualityTwoRow, qualityThreeRow;
    /**
     * The theme icon fields are bound twice: first from the screen layout, then from the theme
     * dialog. After onCreateView they point at the icons inside the dialog.
     */
    public ImageView backButton, theme1Icon, theme2Icon, theme3Icon, quality480Icon, quality720Icon, quality1080Icon;
    public TextView themeText, qualityText, versionText, subscriptionInfoText;
    public MaterialSwitch notificationSwitch, autoNextSwitch, autoWideSwitch;
    /**
     * "480" only until onCreateView overwrites it with the stored "user_quality".
     */
    public String quality = "480";
    public View rootView;
    public Dialog themeDialog, qualityDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558488, container, false);
        // The context comes from the container here, not from requireContext, and is then used for
        // every Dialog and for package lookups below.
        context = container.getContext();
        Window window = getActivity().getWindow();
        window.setStatusBarColor(ContextCompat.getColor(context, 2131099709));

        accountRow = rootView.findViewById(R.id.account_row);
        versionText = rootView.findViewById(R.id.version_view);
        backButton = rootView.findViewById(R.id.back_button);
        qualityRow = rootView.findViewById(R.id.qualityRow);
        autoWideRow = rootView.findViewById(R.id.autoWide);
        themeRow = rootView.findViewById(R.id.themeRow);
        languageRow = rootView.findViewById(R.id.languageRow);
        subscriptionInfoText = rootView.findViewById(R.id.subscription_info);
        //switch
        notificationSwitch = rootView.findViewById(R.id.notificationSwitch);
        autoNextSwitch = rootView.findViewById(R.id.autoNextSwitch);
        autoWideSwitch = rootView.findViewById(R.id.autoWideSwitch);
        logoutRow = rootView.findViewById(R.id.logoutRow);
        notificationRow = rootView.findViewById(R.id.notificationRow);
        autoNextRow = rootView.findViewById(R.id.autoNextRow);

        // Check listeners are attached before the setChecked calls further down. Any of those
        // calls that changes a switch's state will therefore fire these listeners during creation.
        notificationSwitch.setOnCheckedChangeListener(new NotificationCheckListener(1, this));
        autoNextSwitch.setOnCheckedChangeListener(new AutoSettingCheckListener(0));
        autoWideSwitch.setOnCheckedChangeListener(new AutoSettingCheckListener(1));
        notificationRow.setOnClickListener(new SettingsClickListener(this, 0));
        autoNextRow.setOnClickListener(new SettingsClickListener(this, 1));

        supportRow = rootView.findViewById(R.id.supportRow);
        theme1Icon = rootView.findViewById(R.id.theme_1_icon);
        theme2Icon = rootView.findViewById(R.id.theme_2_icon);
        theme3Icon = rootView.findViewById(R.id.theme_3_icon);
        themeText = rootView.findViewById(R.id.theme_text);
        // Выбор темы
        themeDialog = new Dialog(context);
        themeDialog.setContentView(2131558466);
        themeDialog.getWindow().setBackgroundDrawableResource(2131100904);
        themeOneRow = themeDialog.findViewById(R.id.theme1);
        themeTwoRow = themeDialog.findViewById(R.id.theme2);
        themeThreeRow = themeDialog.findViewById(R.id.theme3);
        theme1Icon = themeDialog.findViewById(R.id.theme_1_icon);
        theme2Icon = themeDialog.findViewById(R.id.theme_2_icon);
        theme3Icon = themeDialog.findViewById(R.id.theme_3_icon);

        supportRow.setOnClickListener(new SettingsClickListener(this, 2));

        // "1" and "2" select their own labels. Every other value, including the default "0", gets
        // the third label.
        switch (App.preferences.getString("settings_theme", "0")) {
            case "1" -> this.themeText.setText(getResources().getText(2132017747));
            case "2" -> this.themeText.setText(getResources().getText(2132017745));
            default -> this.themeText.setText(getResources().getText(2132017746));
        }
        themeOneRow.setOnClickListener(new SettingsClickListener(this, 3));
        themeTwoRow.setOnClickListener(new SettingsClickListener(this, 4));
        themeThreeRow.setOnClickListener(new SettingsClickListener(this, 5));
        qualityRow.setOnClickListener(new SettingsClickListener(this, 6));
        autoWideRow.setOnClickListener(new SettingsClickListener(this, 7));
        themeRow.setOnClickListener(new SettingsClickListener(this, 8));
        languageRow.setOnClickListener(new SettingsClickListener(this, 9));
        logoutRow.setOnClickListener(new SettingsClickListener(this, 10));

        // When signed out, logout and subscription info are hidden and the notification switch
        // keeps its layout state. When signed in, it is checked for any stored value other than
        // "0".
        if (!App.preferences.getBoolean("isAuthorized")) {
            logoutRow.setVisibility(View.GONE);
            subscriptionInfoText.setVisibility(View.GONE);
        } else {
            logoutRow.setVisibility(View.VISIBLE);
            subscriptionInfoText.setVisibility(View.VISIBLE);

            notificationSwitch.setChecked(!App.preferences.getString("enable_notification", "0").equals("0"));
        }
        qualityText = rootView.findViewById(R.id.userQuality_text);

        qualityDialog = new Dialog(context);
        qualityDialog.setContentView(2131558624);
        qualityDialog.getWindow().setBackgroundDrawableResource(2131100904);

        qualityOneRow = qualityDialog.findViewById(R.id.quality_dialog_240);
        qualityTwoRow = qualityDialog.findViewById(R.id.quality_dialog_480);
        qualityThreeRow = qualityDialog.findViewById(R.id.quality_dialog_720);
        quality480Icon = qualityDialog.findViewById(R.id.dialog_quality_icon_480);
        quality720Icon = qualityDialog.findViewById(R.id.dialog_quality_icon_720);
        quality1080Icon = qualityDialog.findViewById(R.id.dialog_quality_icon_1080);

        // Only the label is set from the stored value, for example "720" gives "720p". The
        // dialog's check icons stay at their layout state until setQuality runs.
        quality = App.preferences.getString("user_quality", "480");

        qualityText.setText(quality + "p");

        qualityOneRow.setOnClickListener(new SettingsClickListener(this, 11));
        qualityTwoRow.setOnClickListener(new SettingsClickListener(this, 12));
        qualityThreeRow.setOnClickListener(new SettingsClickListener(this, 13));

        accountRow.setOnClickListener(new SettingsClickListener(this, 14));

        // Any stored value other than "0", not just "1", turns the switch on. The same rule
        // applies to "player_autonext" below.
        if (App.preferences.getString("player_autowide", "0").equals("0")) {
            autoWideSwitch.setChecked(false);
        } else autoWideSwitch.setChecked(true);

        if (App.preferences.getString("player_autonext", "0").equals("0")) {
            autoNextSwitch.setChecked(false);
        } else autoNextSwitch.setChecked(true);

        // The package info is fetched twice to build "v <versionName> (<versionCode>)".
        // NameNotFoundException is rethrown unchecked, so a failed lookup aborts view creation.
        try {
            versionText.setText("v " + context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName +
                    " (" + context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        backButton.setOnClickListener(new SettingsClickListener(this, 15));

        return rootView;
    }

    public final void openUrl(String link) {
        if (!link.startsWith("http")) {
            link = "http://" + link;
        }
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(linkIntent);
    }

    /**
     * The value is saved to preferences before the UI changes. "720" and "1080" show their own
     * icon, and any other string, including "480" or "240", falls to the default that shows only
     * the 480 icon.
     */
    public final void setQuality(String quality) {
        App.preferences.putString("user_quality", quality);
        App.preferences.save();

        this.qualityText.setText(quality + "p");
        switch (quality) {
            case "720" -> {
                quality480Icon.setVisibility(View.GONE);
                quality720Icon.setVisibility(View.VISIBLE);
                quality1080Icon.setVisibility(View.GONE);
            }
            case "1080" -> {
                quality480Icon.setVisibility(View.GONE);
                quality720Icon.setVisibility(View.GONE);
                quality1080Icon.setVisibility(View.VISIBLE);
            }
            default -> {
                quality480Icon.setVisibility(View.VISIBLE);
                quality720Icon.setVisibility(View.GONE);
                quality1080Icon.setVisibility(View.GONE);
            }
        }
    }
}
