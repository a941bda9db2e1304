package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.tasks.TaskRunnable;

/**
 * The update screen's receiver for a finished download (mode 3, target UpdateFragment): it opens
 * the installer for the downloaded package while the screen is still shown.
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
        // A broadcast after the fragment is detached is ignored; the cast requires target to be a
        // Fragment.
        if (!((Fragment) target).isAdded()) return;
        // run() is called directly, so the task runs on the thread that delivers the broadcast.
        new TaskRunnable(29, target).run();
    }
}
