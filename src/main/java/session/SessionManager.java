package session;

import android.content.Context;

import ru.welnenix.animevost_mobile.App;

/**
 * The local half of logging out: forgets the stored account, without a server call.
 */
public final class SessionManager {
    public static void resetSession(Context context) {
        // Only the account keys are removed. Other settings stay, and the save makes the logout
        // outlast a restart.
        for (String key : new String[]{"accessToken", "refreshToken", "isAuthorized", "user_login",
                "skip_auth", "user_status", "favorites_count", "user_photo"})
            App.settings.remove(key);
        App.settings.save();
    }
}
