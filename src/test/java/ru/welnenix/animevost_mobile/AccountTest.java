/*
 * Robolectric tests of the account screens, driven as a user would: the bottom profile tab opens
 * login when logged out and the profile when logged in, and the registration, forgotten-password
 * and logout flows are checked. Each test starts its own ApiServer and a fresh launch through
 * AppRoute, then asserts on App.settings, toasts, the current nav destination and view texts.
 * Replies to requests arrive off the main thread, so their results are awaited with
 * AppRoute.waitFor, while checks made before any request is sent are asserted at once.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** Taps a view of the current screen and lets the main thread run. */
    static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the field's text directly; no focus or key events are sent.
     */
    static void type(MainActivity main, int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** Bottom profile tab while logged out: the login screen, filled and sent. */
    static void logIn(MainActivity main, String login, String password) {
        tap(main, R.id.nav_domains);
        type(main, R.id.textEditLogin, login);
        type(main, R.id.textEditPassword, password);
        tap(main, R.id.login_button_aut);
    }

    static MainActivity loggedIn() {
        MainActivity main = AppRoute.launch();
        logIn(main, "demo", "demo123");
        // Login finishes off the main thread, so the helper waits for the stored flag before the
        // test goes on.
        AppRoute.waitFor(() -> App.settings.getBoolean("isAuthorized"));
        return main;
    }

    static int current(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    @Test
    public void rightPasswordLogsInAndProfileShowsTheUser() {
        AppRoute.startServer();
        MainActivity main = loggedIn();
        assertEquals("demo", App.settings.getString("user_login", ""));
        assertEquals("Успешная авторизация", ShadowToast.getTextOfLatestToast());
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // After login the profile tab is titled as the profile and the bookmarks tab is shown.
        assertEquals(main.getString(R.string.menu_bottom_profile), bar.getMenu().findItem(R.id.nav_domains).getTitle().toString());
        assertTrue(bar.getMenu().findItem(R.id.nav_bookmarks).isVisible());

        tap(main, R.id.nav_domains);
        assertEquals(R.id.nav_domains, current(main));
        assertEquals("demo", ((TextView) main.findViewById(R.id.user_login)).getText().toString());
        AppRoute.waitFor(() -> AppRoute.screen(main).contains("demo@"));
        // waitFor returns quietly after five seconds, so the condition is asserted again to fail
        // the test if it never held.
        assertTrue(AppRoute.screen(main).contains("demo@"));
        // The stats are the user's own: the registration date, and the episodes seen so far.
        assertEquals("12.03.2023", AnimeInfoTest.text(main, R.id.date_reg));
        java.util.Set<String> seen = ApiServer.running().users.get("demo").seen;
        assertEquals(String.valueOf(seen.size()), AnimeInfoTest.text(main, R.id.count_watch));
        // Adding a seen entry on the server and reopening the profile must raise the shown count,
        // so for a set of 3 it must become 4; this proves the count is fetched again rather than
        // kept.
        seen.add("999");
        tap(main, R.id.nav_home);
        tap(main, R.id.nav_domains);
        AppRoute.waitFor(() -> AnimeInfoTest.text(main, R.id.count_watch).equals(String.valueOf(seen.size())));
        assertEquals(String.valueOf(seen.size()), AnimeInfoTest.text(main, R.id.count_watch));
        // The stand-in ads load no rewarded ad, so the status row says so.
        tap(main, R.id.layout_status);
        assertEquals(main.getString(R.string.ad_not_loaded_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginErrorsMarkTheirField() {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        // A wrong password marks only the password field, and the authorized flag stays false.
        logIn(main, "demo", "wrong");
        TextInputLayout password = main.findViewById(R.id.login_password_layaut);
        TextInputLayout email = main.findViewById(R.id.login_email_layaut);
        AppRoute.waitFor(password::isErrorEnabled);
        assertEquals("Неверный пароль", password.getError().toString());
        assertFalse(App.settings.getBoolean("isAuthorized"));
        // Tapping the field clears its error.
        tap(main, R.id.textEditPassword);
        assertFalse(password.isErrorEnabled());

        // With the login "nobody" the server finds no user, so the error goes to the email field
        // instead.
        type(main, R.id.textEditLogin, "nobody");
        tap(main, R.id.login_button_aut);
        AppRoute.waitFor(email::isErrorEnabled);
        assertEquals("Пользователь не найден", email.getError().toString());

        // An empty field is caught before any request, so the toast is checked without waiting and
        // the screen stays on login.
        type(main, R.id.textEditPassword, "");
        tap(main, R.id.login_button_aut);
        assertEquals("Заполнены не все поля", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_authorization, current(main));
    }

    @Test
    public void forgottenPasswordDialogSendsTheRequest() {
        AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        tap(main, R.id.nav_domains);
        tap(main, R.id.text_autorisation_link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_code_button).performClick();
        // The email field starts empty, so the first tap is refused with a toast.
        assertEquals("Поле Email не заполнено", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.dialog_code_field)).setText("demo@example.com");
        dialog.findViewById(R.id.dialog_code_button).performClick();
        assertEquals("Письмо для восстановления пароля отправлено", ShadowToast.getTextOfLatestToast());
        // A successful send closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        AppRoute.startServer();
        MainActivity main = loggedIn();
        tap(main, R.id.nav_domains);
        // While logged in, the first child of premium_layout carries the logout label.
        assertEquals(main.getString(R.string.settings_logout),
                ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.premium_layout)).getChildAt(0)).getText().toString());
        tap(main, R.id.premium_layout);
        assertFalse(App.settings.getBoolean("isAuthorized"));
        assertEquals("", App.settings.getString("user_login", ""));
        assertEquals(R.id.nav_authorization, current(main));
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        assertEquals(main.getString(R.string.menu_bottom_login), bar.getMenu().findItem(R.id.nav_domains).getTitle().toString());
        // Logout also turns the profile tab back into the login tab and hides bookmarks.
        assertFalse(bar.getMenu().findItem(R.id.nav_bookmarks).isVisible());
    }

    @Test
    public void registrationAddsAUserWhoCanLogIn() {
        // Kept so the test can read the server's user table.
        ApiServer server = AppRoute.startServer();
        MainActivity main = AppRoute.launch();
        // Nothing in the app routes to registration: its destination is opened directly.
        main.navController.navigate(R.id.registrationFragment);
        ShadowLooper.idleMainLooper();
        type(main, R.id.login, "Newbie");
        type(main, R.id.password, "secret1");
        type(main, R.id.e_mail, "new@example.com");
        tap(main, R.id.btn_enter);
        assertTrue(server.users.containsKey("newbie"));
        // The login is stored differently on each side: "Newbie" is keyed as "newbie" on the
        // server and saved as "NEWBIE" in the settings.
        assertEquals("NEWBIE", App.settings.getString("user_login", ""));
        assertTrue(App.settings.getBoolean("isAuthorized"));
        // It lands on the login screen, where the new user can log in.
        assertEquals(R.id.nav_authorization, current(main));
        type(main, R.id.textEditLogin, "Newbie");
        type(main, R.id.textEditPassword, "secret1");
        tap(main, R.id.login_button_aut);
        AppRoute.waitFor(() -> App.settings.getString("user_login", "").equals("Newbie"));
        // A later login saves the login as typed, replacing the form that registration saved.
        assertEquals("Newbie", App.settings.getString("user_login", ""));

        // A second registration under the same name is refused.
        main.navController.navigate(R.id.registrationFragment);
        ShadowLooper.idleMainLooper();
        type(main, R.id.login, "newbie");
        type(main, R.id.password, "x");
        type(main, R.id.e_mail, "other@example.com");
        tap(main, R.id.btn_enter);
        assertEquals("Ошибка регистрации!", ShadowToast.getTextOfLatestToast());
        // The name differs only in case from "Newbie", yet it collides, and the screen stays on
        // registration.
        assertEquals(R.id.registrationFragment, current(main));
    }
}
