/*
 * Fetches pending pushes from the server and posts them as system notifications: new-episode
 * alerts in mode 0, and auth-code messages in any other mode. Each branch runs only when the
 * isAuthorized setting is true. It posts an action name and the device identifier through
 * PushService, stores the raw reply in the static PushService.pushToken, and reads the reply's
 * data array. Each entry becomes a notification whose id is its parsed push_id, and any exception
 * inside the try block is swallowed and ends the run.
 */
package push;

import app.json.ConnectivityUtils;

import app.render.MediaCoordinator;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.welnenix.animevost_mobile.services.PushService;

public final class PushTask implements Runnable {
    public final PushService service;
    public final MediaCoordinator prefs;
    /**
     * Chooses the branch in run: 0 for episodes, any other value for codes.
     */
    public final int mode;

    public PushTask(PushService service, MediaCoordinator prefs, int mode) {
        this.mode = mode;
        this.service = service;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                if (prefs.getBooleanSetting("isAuthorized")) {
                    try {
                        // Episode alerts also need enable_notification to equal "1", ignoring
                        // case; the code branch has no such check.
                        if (prefs.getStringSetting("enable_notification", "").equalsIgnoreCase("1")) {
                            JSONObject postArgs = new JSONObject();
                            postArgs.put("action", "episodes");
                            postArgs.put("deviceId", ConnectivityUtils.getDeviceIdentifier());
                            // The reply overwrites the shared static field before it is parsed, so
                            // the field holds the raw text even when parsing then throws.
                            PushService.pushToken = PushService.postPushInfo(service, postArgs);
                            JSONArray responseObject = new JSONObject(PushService.pushToken).getJSONArray("data");
                            if (responseObject.length() > 0) {
                                // With more than three entries only the last four are shown.
                                int index = responseObject.length() - 4;
                                if (responseObject.length() > 3) {
                                    // A push_id that is not an integer throws, which stops the
                                    // loop and leaves the earlier notifications already posted.
                                    for (int i = index; i < responseObject.length(); i++)
                                        ConnectivityUtils.showNewEpisodeNotification(service, Integer.valueOf(responseObject.getJSONObject(i).getString("push_id")), responseObject.getJSONObject(i).getString("anime_title"), "Вышла " + responseObject.getJSONObject(i).getString("episode_title"), responseObject.getJSONObject(i).getString("anime_id"), responseObject.getJSONObject(i).getString("image"));
                                } else {
                                    // Three or fewer entries are all posted in order.
                                    for (int i = 0; i < responseObject.length(); i++)
                                        ConnectivityUtils.showNewEpisodeNotification(service, Integer.valueOf(responseObject.getJSONObject(i).getString("push_id")), responseObject.getJSONObject(i).getString("anime_title"), "Вышла " + responseObject.getJSONObject(i).getString("episode_title"), responseObject.getJSONObject(i).getString("anime_id"), responseObject.getJSONObject(i).getString("image"));
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            default -> {
                if (prefs.getBooleanSetting("isAuthorized")) {
                    try {
                        JSONObject postArgs = new JSONObject();
                        postArgs.put("action", "codes");
                        postArgs.put("deviceId", ConnectivityUtils.getDeviceIdentifier());
                        PushService.pushToken = PushService.postPushInfo(service, postArgs);
                        // Code mode reads title and message fields instead of the anime and
                        // episode fields, and applies the same last-four rule.
                        JSONArray responseObject = new JSONObject(PushService.pushToken).getJSONArray("data");
                        if (responseObject.length() > 0) {
                            int index = responseObject.length() - 4;
                            if (responseObject.length() > 3) {
                                for (int i = index; i < responseObject.length(); i++)
                                    ConnectivityUtils.showAuthCodeNotification(service, Integer.valueOf(responseObject.getJSONObject(i).getString("push_id")), responseObject.getJSONObject(i).getString("title"), responseObject.getJSONObject(i).getString("message"));
                            } else {
                                for (int i = 0; i < responseObject.length(); i++)
                                    ConnectivityUtils.showAuthCodeNotification(service, Integer.valueOf(responseObject.getJSONObject(i).getString("push_id")), responseObject.getJSONObject(i).getString("title"), responseObject.getJSONObject(i).getString("message"));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
