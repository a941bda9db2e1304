// Stand-in for the store billing SDK's failure listener.
package ru.rustore.sdk.core.tasks;

public interface OnFailureListener {
    void onFailure(Throwable error);
}
