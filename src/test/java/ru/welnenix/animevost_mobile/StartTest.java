package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherEndsOnTheHomeTab() {
        MainActivity main = AppRoute.launch();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.nav_home, navigation.getSelectedItemId());
        assertEquals(R.id.nav_home, main.navController.getCurrentDestination().getId());
        // With no stored log-in, the bookmarks tab is hidden.
        assertFalse(navigation.getMenu().findItem(R.id.nav_bookmarks).isVisible());
    }

    @Test
    public void storedDarkThemeStartsInNightMode() {
        // Set before launch so the stored theme is applied at start.
        App.settings.putString("settings_theme", "2");
        AppRoute.launch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void backOnHomeAsksOnceThenExits() {
        MainActivity main = AppRoute.launch();
        // The first back press only warns. The second finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Нажмите ещё раз для выхода", ShadowToast.getTextOfLatestToast());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
