// Stand-in for the store billing SDK's completion listener.
package ru.rustore.sdk.core.tasks;

public interface OnCompletionListener {
    void onComplete();
}
