package ru.welnenix.animevost_mobile.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.FutureTask;

import api.AnimeApi;
import app.json.ConnectivityUtils;

/**
 * The legacy screens' HTTP helper. Requests go through AnimeApi, so they reach the same server
 * (the "api.base" setting) as the rest of the app.
 */
public class api_class {

    /** The API address the legacy screens build their URLs on; AnimeApi rewrites its host. */
    public static String GetApiDomain() {
        return "https://api.catalog.example";
    }

    public static boolean IsOnline(Context context) {
        return ConnectivityUtils.isOnline(context);
    }

    /**
     * GETs the URL on a background thread and waits for the body ("" when unreachable). Callers
     * encode the values they put in the query.
     */
    public static String GetAsync(Context context, String url) throws Exception {
        // get() blocks the caller for the whole request; an exception from AnimeApi.get comes back
        // wrapped in an ExecutionException.
        FutureTask<String> task = new FutureTask<>(() -> AnimeApi.get(url));
        new Thread(task).start();
        return task.get();
    }

    /** The anime's info JSON, as the info screen reads it. */
    public static String LoadAnimeData(Context context, String id) throws Exception {
        return GetAsync(context, GetApiDomain() + "/v5/anime/" + id);
    }

    public static boolean isJSONValid(String json) {
        // Valid means the text parses as an object or, failing that, as an array; any other text,
        // "" included, is invalid.
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            try {
                new JSONArray(json);
            } catch (JSONException e2) {
                return false;
            }
        }
        return true;
    }
}
