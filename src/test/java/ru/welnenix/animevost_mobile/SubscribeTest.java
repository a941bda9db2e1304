package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    /** The state a past log-in left: the server's token for the user in the app's settings. */
    static void logIn(ApiServer server, String login) {
        // The token is known to the server and stored in the app, so requests authenticate as that
        // login.
        server.accessTokens.put("test-token-" + login, login);
        App.settings.putBoolean("isAuthorized", true);
        App.settings.putString("accessToken", "test-token-" + login);
        App.settings.putString("user_login", login);
        App.settings.putString("user_status", "USER");
        // Saved before launch, since the app reads the settings at start.
        App.settings.save();
    }

    /** Launches the app as the demo user owning the given purchases and opens the profile tab. */
    static MainActivity openProfile(List<Purchase> owned) {
        // The purchases are held statically, so ownNothing clears them after each test to keep
        // them from reaching the next one.
        PurchasesUseCase.setPurchases(owned);
        logIn(AppRoute.startServer(), "demo");
        MainActivity main = AppRoute.launch();
        main.findViewById(R.id.nav_domains).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static boolean homeShowsABanner(MainActivity main) {
        main.findViewById(R.id.nav_home).performClick();
        // When no banner appears, the wait runs out without failing, so the false case takes the
        // wait's whole limit.
        AppRoute.waitFor(() -> AppRoute.screen(main).contains("BannerAdView"));
        return AppRoute.screen(main).contains("BannerAdView");
    }

    @After
    public void ownNothing() {
        PurchasesUseCase.setPurchases(Collections.emptyList());
    }

    @Test
    public void plansAreListedAndAnUnpaidPurchaseLeavesTheAds() {
        MainActivity main = openProfile(Collections.emptyList());
        main.findViewById(R.id.layout_buySubscribe).performClick();
        ShadowLooper.idleMainLooper();
        View vip = main.findViewById(R.id.layoutPackages2);
        AppRoute.waitFor(vip::isShown);
        String screen = AppRoute.screen(main);
        assertTrue(screen, screen.contains("\"VIP\"") && screen.contains("199 ₽ в месяц")
                && screen.contains("\"Премиум\"") && screen.contains("\"Без рекламы\""));

        // The purchase is not paid, so the stored choice is "disable" and the banner stays.
        vip.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.settings, main.navController.getCurrentDestination().getId());
        assertEquals("disable", App.settings.getString("rustore_current_subscription", null));
        assertTrue(homeShowsABanner(main));
    }

    @Test
    public void anOwnedSubscriptionShowsOnTheProfileAndHidesTheAds() {
        // A CONFIRMED purchase counts as an owned subscription.
        MainActivity main = openProfile(List.of(new Purchase("monthly_vip", "CONFIRMED")));
        assertEquals(main.getString(R.string.subscription_vip),
                ((TextView) main.findViewById(R.id.subscription_title)).getText().toString());
        assertEquals("Подписчик", ((TextView) main.findViewById(R.id.status)).getText().toString());
        assertFalse(homeShowsABanner(main));
        // The app reports the store's subscription; the server records it for the user.
        AppRoute.waitFor(() -> "monthly_vip".equals(ApiServer.running().users.get("demo").subscription));
        assertEquals("monthly_vip", ApiServer.running().users.get("demo").subscription);
    }

    @Test
    public void aPausedSubscriptionCountsAsNone() {
        // The store's state outweighs the stored subscription: a PAUSED purchase shows no
        // subscription and leaves the buy button.
        App.settings.putString("rustore_current_subscription", "monthly_premium");
        MainActivity main = openProfile(List.of(new Purchase("monthly_premium", "PAUSED")));
        assertEquals(main.getString(R.string.subscription_none),
                ((TextView) main.findViewById(R.id.subscription_title)).getText().toString());
        assertTrue(main.findViewById(R.id.layout_buySubscribe).isShown());
    }
}
