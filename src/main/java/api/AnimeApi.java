package api;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.billing3.RuStoreSubscriptionHandler;

import payment.PaymentState;

import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.core.tasks.Task;

import ru.welnenix.animevost_mobile.App;

/**
 * The app's HTTP helper. Every API host the code names is served from one base address, the
 * setting "api.base" (this machine by default); the path of each URL is kept.
 */
public final class AnimeApi {
    /**
     * Read once when the class loads; a later change to the system property has no effect unless
     * the field is reassigned.
     */
    public static String base = System.getProperty("api.base", "http://127.0.0.1:18080");

    public static String resolve(String url) {
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Sends the request with the user's token and returns the body, or the error body when the
     * code is not 200; "" when the server can't be reached.
     */
    static String send(String method, String url, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setRequestMethod(method);
            // Without a stored token the literal "NOT_SET" is sent as the bearer value.
            connection.setRequestProperty("Authorization", "Bearer " + App.settings.getString("accessToken", "NOT_SET"));
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                // The body must be written before getResponseCode, which completes the request.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));
                writer.write(body.toString());
                writer.close();
            }
            // Non-200 answers read the error stream so the server's error body reaches the caller;
            // that stream is null when there is no body, hence "".
            InputStream responseStream = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream();
            if (responseStream == null) return "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) response.append(line);
            reader.close();
            return response.toString();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * post, postJson and request with a body all send the same POST.
     */
    public static String post(Context context, String url, JSONObject body) {
        return send("POST", url, body);
    }

    public static String postJson(Context context, String url, JSONObject body) {
        return send("POST", url, body);
    }

    public static String request(Context context, String url, JSONObject body) {
        return send("POST", url, body);
    }

    public static String request(String url) {
        return send("GET", url, null);
    }

    public static String get(String url) {
        return send("GET", url, null);
    }

    public static String fetch(String url) {
        return send("GET", url, null);
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long seconds) {
        // For example, 3725 seconds gives "1:02:05" and 125 seconds gives "2:05".
        if (seconds >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The answer is ignored and any failure is dropped, so the caller can't tell whether it was
     * sent.
     */
    public static void sendStatus(Context context, String animeId, String status) {
        try {
            JSONObject body = new JSONObject();
            body.put("action", "set_status");
            body.put("anime_id", animeId);
            body.put("status", status);
            postJson(context, "https://api.media-backend.example/v5/user", body);
        } catch (Exception ignored) {
        }
    }

    public static void setSubscriptionState(Context context, String subscription) {
        try {
            JSONObject body = new JSONObject();
            body.put("action", "set_subscription");
            body.put("subscription", subscription);
            postJson(context, "https://api.media-backend.example/v5/user", body);
        } catch (Exception ignored) {
        }
    }

    public static void logError(Context context, String tag, String message, String where) {
        try {
            JSONObject body = new JSONObject();
            body.put("tag", tag);
            body.put("message", message);
            body.put("where", where);
            postJson(context, "https://api.media-backend.example/v5/errors", body);
        } catch (Exception ignored) {
        }
    }

    public static void reportError(Context context, String tag, String message, String where) {
        logError(context, tag, message, where);
    }

    /** Asks the store whether purchases can be made. */
    public static Task createRequest(Context context) {
        return PaymentState.intentHandler.checkPurchasesAvailability();
    }

    /** Reads the user's purchases and records the current subscription. */
    public static void setupRuStore(Context context, PurchasesUseCase purchases) {
        RuStoreSubscriptionHandler handler = new RuStoreSubscriptionHandler(context, 0);
        purchases.getPurchases().addListeners(handler, handler, null);
    }

    /** Asks the store whether purchases can be made, before the subscription screen lists them. */
    public static Task requestProducts(Context context) {
        return createRequest(context);
    }

    /** After a purchase attempt: reads the user's purchases again and records the subscription. */
    public static void reportPurchaseError(Context context, PurchasesUseCase purchases) {
        setupRuStore(context, purchases);
    }
}
