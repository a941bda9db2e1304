package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tasks.TaskRunnable;

/**
 * The update screen's receiver for a finished download (mode 3, target UpdateFragment): it opens
 * the installer for the downloaded package.
 */
public final class x_2 extends BroadcastReceiver {
    public final int mode;
    public final Object target;

    public x_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new TaskRunnable(29, target).run();
    }
}
