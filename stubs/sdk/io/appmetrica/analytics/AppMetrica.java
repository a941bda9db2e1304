// Stand-in for the analytics SDK (not served by any registry): it sends nothing anywhere and
// only logs the event locally.
package io.appmetrica.analytics;

import android.util.Log;

public final class AppMetrica {
    public static void reportEvent(String event) {
        Log.d("AppMetrica", event);
    }

    public static void reportError(String message, Throwable error) {
        Log.w("AppMetrica", message, error);
    }
}
