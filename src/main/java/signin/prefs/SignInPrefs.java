/*
 * Keeps one process-wide wrapper around a SharedPreferences file and reads string values from it.
 * getInstance builds the wrapper on its first call under a static lock, from the application
 * context, and returns that same object on later calls. getString reads under the instance's own
 * lock.
 */
package signin.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

import common.Preconditions;

public final class SignInPrefs {
    /**
     * Guards creation of instance, so concurrent first calls build only one wrapper.
     */
    public static final ReentrantLock LOCK;
    public static SignInPrefs instance;

    static {
        LOCK = new ReentrantLock();
    }

    public final ReentrantLock lock;
    public final SharedPreferences prefs;

    public SignInPrefs(Context context) {
        this.lock = new ReentrantLock();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInPrefs getInstance(Context context) {
        Preconditions.checkNotNull(context);
        LOCK.lock();
        try {
            if (instance == null) {
                instance = new SignInPrefs(context.getApplicationContext());
            }
            return instance;
        } finally {
            LOCK.unlock();
        }
    }

    public final String getString(String str) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Returns null when the key is absent.
            return this.prefs.getString(str, (String) null);
        } finally {
            reentrantLock.unlock();
        }
    }
}
