/*
 * Startup screen. It applies the saved night-mode choice, builds a loading dialog, creates two
 * notification channels, shows the app version, and starts an API request with its listeners. When
 * the device is online it runs startup and account tasks on background threads. It then works out
 * an anime id from the launch intent and posts a launch task after one second. Intents arriving
 * while running go to the shared deep-link handler, and the activity finishes whenever it is
 * paused.
 */
package ru.welnenix.animevost_mobile;

import app.input.ClickDispatcher;

import intents.UserActionsJsonSerializer;

import api.AnimeApi;

import ru.rustore.sdk.core.tasks.Task;

import callbacks.ResultCallback;

import session.SessionManager;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import session.AccountRefreshTask;
import androidx.activity.result.contract.ActivityResultContracts;

import app.json.ConnectivityUtils;

import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

import handlers.SplashStartupTask;

import payment.PaymentState;

public class SplashScreen extends AppCompatActivity {
    /**
     * Same object as PaymentState.intentHandler, so both share any state it keeps.
     */
    public static final UserActionsJsonSerializer deepLinkHandler = PaymentState.intentHandler;
    public String anime_id = "";
    public Dialog loadingDialog;

    /**
     * Registration happens in the constructor because an activity result contract must be
     * registered before the activity is started.
     */
    public SplashScreen() {
        // Registers an activity result callback under a fresh request key
        ActivityResultContracts.RequestPermission modelFactory = new ActivityResultContracts.RequestPermission();
        ResultCallback item = new ResultCallback(17);
        registerForActivityResult(modelFactory, item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserActionsJsonSerializer handler = deepLinkHandler;
        // Only on a fresh start; after recreation the launch intent was already handled, and later
        // intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            handler.handleIntent(getIntent());
        }

        // Setting "1" forces light mode and "2" forces dark; "0", the default, or any other value
        // follows the system.
        String darkModeTheme = App.settings.getString("settings_theme", "0");
        switch (darkModeTheme) {
            case "1": AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); break;
            case "2": AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); break;
            default: AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); break;
        }

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(2131558465);
        loadingDialog.getWindow().setBackgroundDrawableResource(2131100904);
        RelativeLayout allLayout = loadingDialog.findViewById(R.id.all_layout);
        // A click on the dialog's root layout is routed to ClickDispatcher with code 14 and this
        // activity.
        allLayout.setOnClickListener(new ClickDispatcher(14, this));

        // Must come before findViewById for the version view below, or that lookup finds nothing.
        setContentView(2131558631);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        getWindow().setStatusBarColor(getResources().getColor(2131099709));
        StrictMode.setThreadPolicy(policy);

        CharSequence NewEpisodeschannelTitle = getString(2132017214);
        CharSequence AuthCodeschannelTitle = getString(2132017212);
        String NewEpisodeschannelDescription = getString(2132017213);
        String AuthCodeschannelDescription = getString(2132017211);
        // Both channels use high importance; code that posts notifications must use the ids
        // "NewEpisodes" and "AuthCodes". Creating a channel that already exists does not change
        // its importance.
        NotificationChannel newEpisodeschannel = new NotificationChannel("NewEpisodes", NewEpisodeschannelTitle, NotificationManager.IMPORTANCE_HIGH);
        newEpisodeschannel.setDescription(NewEpisodeschannelDescription);
        NotificationManager newEpisodesnotificationManager = getSystemService(NotificationManager.class);
        newEpisodesnotificationManager.createNotificationChannel(newEpisodeschannel);
        NotificationChannel AuthCodeschannel = new NotificationChannel("AuthCodes", AuthCodeschannelTitle, NotificationManager.IMPORTANCE_HIGH);
        AuthCodeschannel.setDescription(AuthCodeschannelDescription);
        NotificationManager AuthCodesnotificationManager = getSystemService(NotificationManager.class);
        AuthCodesnotificationManager.createNotificationChannel(AuthCodeschannel);

        TextView version = findViewById(R.id.version);
        try {
            // Builds text such as "v 1.2 (34)" from version name and code; if the package is not
            // found, the view keeps its layout text.
            version.setText("v " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " ("
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {}

        Task request = AnimeApi.createRequest(this);
        // Two SplashRequestListener instances are attached, one in the first listener slot and one
        // in the second, with the third slot left null.
        request.addListeners(new handlers.SplashRequestListener(this), null, null);
        request.addListeners(null, new handlers.SplashRequestListener(this), null);

        if (App.settings.getBoolean("rustore_available"))
            AnimeApi.setupRuStore(this, handler.purchaseRouter);

        if (ConnectivityUtils.isOnline(this)) {
            // The three startup tasks run concurrently on separate threads with indices 0 to 2,
            // with no ordering between them.
            new Thread(new SplashStartupTask(this, 0)).start();
            new Thread(new SplashStartupTask(this, 1)).start();
            new Thread(new SplashStartupTask(this, 2)).start();

            // An unauthorized session is reset; an authorized one gets an AccountRefreshTask with
            // index 2 on its own thread instead.
            if (!App.settings.getBoolean("isAuthorized"))
                SessionManager.resetSession(this);

            if (App.settings.getBoolean("isAuthorized")) {
                new Thread(new AccountRefreshTask(this, 2)).start();
            }
        }

        Intent intent = getIntent();
        // The "open_anime" extra is used only when the intent carries no data string; otherwise
        // the id comes from the data.
        String openAnime = intent.getExtras() != null && intent.getExtras().containsKey("open_anime")
                ? intent.getExtras().getString("open_anime") : "";
        String animeId = "";
        if (intent.getDataString() != null) {
            // Web link: the fourth "/" segment is split on "=" and its second part taken; own link:
            // the part after "=". A missing segment or part leaves the id empty.
            if (intent.getDataString().contains("watch.video.example")) {
                // Splitting on "/" keeps the empty piece between the two slashes after the scheme,
                // so index 3 is the first path segment; a segment "watch=123" gives id "123".
                String[] segments = intent.getDataString().split("/");
                String[] parts = segments.length > 3 ? segments[3].split("=") : new String[0];
                if (parts.length > 1)
                    animeId = parts[1];
            } else if (intent.getDataString().contains("animevost://?anime_id")) {
                // Only the text between the first and second "=" is kept; data ending in
                // "anime_id=57" gives "57".
                String[] parts = intent.getDataString().split("=");
                if (parts.length > 1)
                    animeId = parts[1];
            }
        } else
            animeId = openAnime;

        if ("RELEASE".equals("BETA")) {
            if (App.settings.getBoolean("isAuthorized")) {
                String rustore_current_subscription = App.settings.getString("rustore_current_subscription", "disable");
                String user_status = App.settings.getString("user_status", "user");

                if (rustore_current_subscription.equals("disable")
                        && user_status.equalsIgnoreCase("USER")) {
                    SessionManager.resetSession(this);
                    loadingDialog.show();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                    new Handler().postDelayed(new handlers.SplashLaunchTask(this, animeId, intent, 0), 1000);
            } else
                startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Runs SplashLaunchTask on this thread's looper after 1000 ms with the resolved id,
            // which may be empty, and the original intent.
            new Handler().postDelayed(new handlers.SplashLaunchTask(this, animeId, intent, 1), 1000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing whenever the screen leaves the foreground keeps it out of the back stack, so
        // returning never shows the splash again.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the handler sees later intents; the anime id parsing and the launch task are not
        // run again.
        deepLinkHandler.handleIntent(intent);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
