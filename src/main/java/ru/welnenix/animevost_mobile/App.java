package ru.welnenix.animevost_mobile;

import android.app.Application;

import app.render.MediaCoordinator;

import payment.PaymentState;

/**
 * Creates the one JSON settings store before any activity starts; the code reads it under
 * several names.
 */
public class App extends Application {
    public static MediaCoordinator settings, preferences, prefs, Settings, mbrsAccount;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new MediaCoordinator(this, 28);
        // All five names point at one instance, so a put through any of them is seen through all.
        preferences = prefs = Settings = mbrsAccount = settings;
        PaymentState.init(this);
    }
}
