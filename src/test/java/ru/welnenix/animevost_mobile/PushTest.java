/*
 * Tests of the notifications PushService posts. pushesFor logs the demo user in and saves the
 * enable_notification setting. It then launches the app, takes the service intent the launch
 * started, runs that service by hand through Robolectric, and waits on the NotificationManager
 * shadow. The tests then count by channel: "NewEpisodes" depends on the setting, while "AuthCodes"
 * appears in both cases.
 */
package ru.welnenix.animevost_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.welnenix.animevost_mobile.services.PushService;
import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** Starts the app as the demo user, runs the push service the splash started and returns what it posted. */
    static List<Notification> pushesFor(String enableNotification, int expected) {
        ApiServer server = AppRoute.startServer();
        SubscribeTest.logIn(server, "demo");
        App.settings.putString("enable_notification", enableNotification);
        // The setting is saved before launch so the app and the service read it from storage.
        App.settings.save();
        AppRoute.launch();
        // Robolectric records started services instead of running them. peek checks for the intent
        // without removing it, and the next line takes it.
        AppRoute.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // The service is created and given a single start command with flags 0 and startId 1, the
        // same path the system would take.
        Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait is for at least expected notifications, and all of them are returned, so a
        // surplus shows up in the channel counts.
        AppRoute.waitFor(() -> shadowOf(manager).getAllNotifications().size() >= expected);
        return shadowOf(manager).getAllNotifications();
    }

    static long inChannel(List<Notification> posted, String channel) {
        // Counts by exact channel id. A long is returned, so assertEquals compares it as a long.
        return posted.stream().filter(n -> n.getChannelId().equals(channel)).count();
    }

    @Test
    public void newEpisodesOfTitlesOnNoticeAndLoginCodesArePosted() throws Exception {
        List<Notification> posted = pushesFor("1", 3);
        // The demo user has titles 1 and 2 on notice (3 is only a favourite); each newest episode
        // gives one notice, whose tap opens its own title.
        assertEquals(2, inChannel(posted, "NewEpisodes"));
        java.util.Map<String, String> opened = new java.util.HashMap<>();
        for (Notification n : posted) {
            if (!n.getChannelId().equals("NewEpisodes")) continue;
            // Each new-episode notice is keyed by its title and mapped to the "open_anime" extra
            // of the intent its tap fires.
            opened.put(n.extras.getString(Notification.EXTRA_TITLE),
                    shadowOf(n.contentIntent).getSavedIntent().getStringExtra("open_anime"));
            assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Вышла "));
        }
        org.json.JSONArray all = ApiServer.running().titles;
        java.util.Map<String, String> onNotice = new java.util.HashMap<>();
        // The expected map is built from the server's own data for ids 1 and 2, so the test does
        // not hard-code titles.
        for (int i = 0; i < all.length(); i++)
            if (List.of("1", "2").contains(all.getJSONObject(i).getString("id")))
                onNotice.put(all.getJSONObject(i).getString("title"), all.getJSONObject(i).getString("id"));
        // Map equality means exactly those two titles got notices, each opening its own id.
        assertEquals(onNotice, opened);
        assertEquals(1, inChannel(posted, "AuthCodes"));
    }

    @Test
    public void withNotificationsOffOnlyLoginCodesArePosted() {
        List<Notification> posted = pushesFor("0", 1);
        assertEquals(0, inChannel(posted, "NewEpisodes"));
        assertEquals(1, inChannel(posted, "AuthCodes"));
    }
}
