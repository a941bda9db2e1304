/*
 * Sends one JSON payload to the media backend when run, so the request can be handed to a thread
 * or executor instead of blocking the caller. The constructor fixes the context, payload and type,
 * and run reads them once to pick an endpoint. Any exception from the POST is caught and reported
 * to AppMetrica, so run always returns normally.
 */
package app.billing3;

import api.AnimeApi;

import android.content.Context;

import io.appmetrica.analytics.AppMetrica;

import org.json.JSONObject;

public final class ReportRunnable implements Runnable {
    /**
     * Read only by run's switch. Values other than 0, 1 and 2 fall to the default branch, which
     * behaves the same as 1 and 2.
     */
    public final int type;
    public final Context context;
    public final JSONObject payload;

    public ReportRunnable(Context context, JSONObject payload, int type) {
        this.type = type;
        this.context = context;
        this.payload = payload;
    }

    // type 0 posts an error report, every other type posts a user update
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Context context = this.context;
                JSONObject payload = this.payload;
                try {
                    AnimeApi.postJson(context, "https://api.media-backend.example/v5/errors", payload);
                    return;
                } catch (Exception e) {
                    // The failure is only reported, not rethrown, so the thread running this task
                    // goes on without seeing the error.
                    AppMetrica.reportError("reportError", e);
                    return;
                }
            }
            // Cases 1, 2 and default send to the same user URL and log under the same tag, so a
            // new type value needs no new branch unless it must behave differently.
            case 1: {
                Context context = this.context;
                JSONObject payload = this.payload;
                try {
                    AnimeApi.postJson(context, "https://api.media-backend.example/v5/user", payload);
                    return;
                } catch (Exception e) {
                    AppMetrica.reportError("addAnimeToUserLish", e);
                    return;
                }
            }
            case 2: {
                Context context = this.context;
                JSONObject payload = this.payload;
                try {
                    AnimeApi.postJson(context, "https://api.media-backend.example/v5/user", payload);
                    return;
                } catch (Exception e) {
                    AppMetrica.reportError("addAnimeToUserLish", e);
                    return;
                }
            }
            default: {
                Context context = this.context;
                JSONObject payload = this.payload;
                try {
                    AnimeApi.postJson(context, "https://api.media-backend.example/v5/user", payload);
                    return;
                } catch (Exception e) {
                    AppMetrica.reportError("addAnimeToUserLish", e);
                    return;
                }
            }
        }
    }
}
