/*
 * A started service that runs two PushTask jobs, modes 0 and 1, each on its own single-thread
 * executor, but only while the device is online. It returns START_NOT_STICKY, so the system does
 * not recreate it after killing it. postPushInfo is a static helper doing blocking network I/O. It
 * adds the app version code and device id to the given JSON and POSTs it with the stored access
 * token. It returns the response body, or an empty string when none could be read. For authorized
 * users, a security code of 419 in the reply queues an AccountRefreshTask on the main thread.
 */
package ru.welnenix.animevost_mobile.services;

import app.render.MediaCoordinator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import session.AccountRefreshTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.AnimeApi;

import app.json.ConnectivityUtils;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import push.PushTask;

public class PushService extends Service {
    public PushService service;
    public static String pushToken = "";

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        service = this;
        // Both tasks receive this same MediaCoordinator and the service.
        MediaCoordinator prefs = new MediaCoordinator(service, 28);

        ExecutorService pushTaskExecutor = Executors.newSingleThreadScheduledExecutor();
        ExecutorService firebaseTaskExecutor = Executors.newSingleThreadScheduledExecutor();

        if(ConnectivityUtils.isOnline(service)) {
            pushTaskExecutor.execute(new PushTask(service, prefs, 0));

            firebaseTaskExecutor.execute(new PushTask(service, prefs, 1));
        }
        // Shutdown right after submitting lets queued tasks finish and lets each executor thread
        // end. When offline, it just ends the unused executors.
        pushTaskExecutor.shutdown();
        firebaseTaskExecutor.shutdown();
        return START_NOT_STICKY;
    }

    public static String postPushInfo(Context context, JSONObject postData){
        MediaCoordinator prefs = new MediaCoordinator(context, 28);
        HttpURLConnection urlConnection = null;
        InputStream responseStream = null;

        try {
            // The endpoint is passed through AnimeApi.resolve before the URL is built.
            URL url = new URL(AnimeApi.resolve("https://api.media-service.example/v5/push"));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The caller's JSONObject is modified in place, so it keeps the appversion and
            // deviceId entries after the call.
            postData.put("appversion", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
            postData.put("deviceId", ConnectivityUtils.getDeviceId());
            // With no stored token, the literal "NOT_SET" is sent as the bearer value.
            urlConnection.setRequestProperty("Authorization", "Bearer " + prefs.getString("accessToken", "NOT_SET"));
            urlConnection.setDoOutput(true);
            urlConnection.connect();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream()));
            writer.write(postData.toString());
            writer.flush();
            writer.close();

            // A non-200 reply is read from the error stream, so the server's error body is still
            // returned.
            if (urlConnection.getResponseCode() == 200)
                responseStream = urlConnection.getInputStream();
            else
                responseStream = urlConnection.getErrorStream();

        } catch (IOException e) {
            // A null stream makes the reader below throw, which is caught there and yields an
            // empty response.
            responseStream = null;
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // JSON and own-package lookup failures are rethrown unchecked rather than returning an
            // empty response.
            throw new RuntimeException(e);
        }

        String response;
        try {
            BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8), 8);
            StringBuilder stringBuilder = new StringBuilder();

            String line = null;
            // Lines are joined without separators, so a body of "{" and "}" on two lines becomes
            // "{}".
            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            responseStream.close();

            response = stringBuilder.toString();
        } catch (Exception e) {
            response = "";
        }

        // The 419 check applies only when the isAuthorized flag is set. A response that is not
        // JSON or lacks security.code is ignored by the empty catch.
        if(prefs.getBoolean("isAuthorized")){
            try {
                //Проверка ответа сервера на код 419
                JSONObject jObject = new JSONObject(response);
                JSONObject security = jObject.getJSONObject("security");
                String code = security.getString("code");
                if(code.equals("419")) {
                    // The refresh task is posted to the main thread's executor and does not block
                    // this call.
                    ContextCompat.getMainExecutor(context).execute(new AccountRefreshTask(context, 3));
                }
            } catch (Exception e){
            }
        }

        // The response is returned unchanged whether or not a refresh was queued.
        return response;
    }
}
