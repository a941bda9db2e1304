package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.welnenix.animevost_mobile.AccountTest.current;
import static ru.welnenix.animevost_mobile.AccountTest.tap;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Home's settings icon. */
    static MainActivity openSettings(MainActivity main) {
        // On home, the open_search button opens settings.
        tap(main, R.id.open_search);
        assertEquals(R.id.settings, current(main));
        return main;
    }

    @Test
    public void darkThemeIsStoredAndSwitchesNightMode() {
        AppRoute.startServer();
        MainActivity main = openSettings(AppRoute.launch());
        tap(main, R.id.themeRow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The third option stores "2", which maps to forced night mode.
        dialog.findViewById(R.id.theme3).performClick();
        // Runs the work the click posted, so the stored setting and the dialog state are final
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals("2", App.settings.getString("settings_theme", "0"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowsToggleTheirSwitchesAndStoreThem() {
        AppRoute.startServer();
        MainActivity main = openSettings(AppRoute.launch());
        // Each tap flips the stored value, so a second tap brings it back to "0".
        tap(main, R.id.autoNextRow);
        assertEquals("1", App.settings.getString("player_autonext", "0"));
        tap(main, R.id.autoNextRow);
        assertEquals("0", App.settings.getString("player_autonext", "0"));
        // Here the switch itself is tapped, not a row.
        tap(main, R.id.autoWide);
        assertEquals("1", App.settings.getString("player_autowide", "0"));
        tap(main, R.id.notificationRow);
        assertEquals("1", App.settings.getString("enable_notification", "0"));
        // The quality row opens its dialog.
        tap(main, R.id.qualityRow);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkRowsOpenTheirPages() {
        AppRoute.startServer();
        MainActivity main = openSettings(AppRoute.launch());
        tap(main, R.id.supportRow);
        Intent support = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("https://chat.example/app-bot", support.getDataString());
        tap(main, R.id.languageRow);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutRowLogsOutWhenLoggedIn() {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        // While logged out, the logout row is hidden.
        assertEquals(View.GONE, openSettings(main).findViewById(R.id.logoutRow).getVisibility());
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        AccountTest.logIn(main, "demo", "demo123");
        // The log-in finishes asynchronously, and the flag is set only once it does.
        AppRoute.waitFor(() -> App.settings.getBoolean("isAuthorized"));
        // This time settings are reached from the profile tab's help button.
        tap(main, R.id.nav_domains);
        tap(main, R.id.btn_help);
        assertEquals(R.id.settings, current(main));
        assertTrue(((TextView) main.findViewById(R.id.version_view)).getText().toString().startsWith("v "));
        tap(main, R.id.logoutRow);
        assertFalse(App.settings.getBoolean("isAuthorized"));
        // Logging out clears the flag and moves to the authorization screen.
        assertEquals(R.id.nav_authorization, current(main));
    }
}
