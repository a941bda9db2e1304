/*
 * Runs one account request on the thread that starts it: mode 2 reads the profile, and any other
 * mode refreshes the tokens. Both paths write into App.settings and share the final save(), which
 * is reached only when the answer's code is 200. Every exception is swallowed, so a failed call or
 * a missing JSON key skips the save.
 */
package session;

import android.content.Context;

import org.json.JSONObject;

import api.AnimeApi;
import ru.welnenix.animevost_mobile.App;

/**
 * The app's account refresh: 2 reads the user's profile into the settings, 3 renews the tokens
 * after the server answered 419 and forgets the session when that fails.
 */
public final class AccountRefreshTask implements Runnable {
    public final Context context;
    public final int mode;

    public AccountRefreshTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            if (mode == 2) {
                JSONObject user = new JSONObject(AnimeApi.get("https://auth.service.example/v1/user"));
                // A non-200 profile answer leaves the stored profile as it was.
                if (!user.getString("code").equals("200")) return;
                App.settings.putString("user_login", user.getString("login"));
                App.settings.putString("user_status", user.getString("status"));
                App.settings.putString("user_balance", user.getString("balance"));
                App.settings.putString("user_photo", user.getString("photo"));
                App.settings.putString("favorites_count", user.getString("favorites_count"));
            } else {
                JSONObject body = new JSONObject();
                body.put("refreshToken", App.settings.getString("refreshToken", ""));
                JSONObject tokens = new JSONObject(AnimeApi.post(context, "https://auth.service.example/v1/refresh", body));
                if (!tokens.getString("code").equals("200")) {
                    // A refused refresh logs the user out locally; resetSession saves on its own,
                    // so the return skips the shared save.
                    SessionManager.resetSession(context);
                    return;
                }
                // Both tokens are put before the single save, so they are written to disk
                // together.
                App.settings.putString("accessToken", tokens.getString("accessJWT"));
                App.settings.putString("refreshToken", tokens.getString("refreshJWT"));
            }
            App.settings.save();
        } catch (Exception ignored) {
        }
    }
}
