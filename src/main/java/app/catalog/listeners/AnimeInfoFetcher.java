/*
 * Performs the network requests behind the info screen and hands each response string to a new
 * AnimeInfoTask run on the supplied executor. Mode 0 sends the given JSON to the user endpoint and
 * delivers the answer as AnimeInfoTask mode 1. Any other mode requests similar anime and delivers
 * the answer as mode 2. A failed request is reported to AppMetrica and an empty string is passed
 * on instead, which the receiving task then fails to parse.
 */
package app.catalog.listeners;

import android.os.BaseBundle;

import io.appmetrica.analytics.AppMetrica;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import api.AnimeApi;
import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

public final class AnimeInfoFetcher implements Runnable {
    public final int mode;
    public final AnimeInfoFragment fragment;
    public final JSONObject json;
    public final Executor executor;

    public AnimeInfoFetcher(AnimeInfoFragment fragment, JSONObject json, Executor executor, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.json = json;
        this.executor = executor;
    }

    // 0: send the favourite request, other: load the similar anime list
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                String request;
                try {
                    request = AnimeApi.request(fragment.context, "https://api.media-service.example/v5/user", json);
                } catch (Exception e) {
                    AppMetrica.reportError("Anime Info Favorite", e);
                    request = "";
                }
                AnimeInfoTask task = new AnimeInfoTask(fragment, request, 1);
                executor.execute(task);
                return;
            }
            default: {
                String request = "";
                try {
                    JSONObject info = new JSONObject();
                    // When the screen was opened for a random title, the real id is known only
                    // from the loaded info JSON. It replaces both the shared static id and the
                    // fragment arguments, so later reads of either, such as those made by the play
                    // and similar buttons, see the real id.
                    if (AnimeInfoFragment.animeId.equals("random")) {
                        AnimeInfoFragment.animeId = json.getJSONObject("data").getString("anime_id");
                        BaseBundle arguments = fragment.getArguments();
                        if (arguments != null) {
                            arguments.putString("anime_id", AnimeInfoFragment.animeId);
                        }
                    }
                    info.put("anime_id", AnimeInfoFragment.animeId);
                    request = AnimeApi.request(fragment.context, "https://api.media-service.example/v5/similar_anime", info);
                } catch (Exception e) {
                    AppMetrica.reportError("animeInfoLoader", e);
                }
                AnimeInfoTask task = new AnimeInfoTask(fragment, request, 2);
                executor.execute(task);
                return;
            }
        }
    }
}
