package callbacks;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the permission request made at start; nothing waits for it.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The answer is dropped, so a refused permission changes nothing here.
     */
    @Override
    public void onActivityResult(Boolean result) {
    }
}
