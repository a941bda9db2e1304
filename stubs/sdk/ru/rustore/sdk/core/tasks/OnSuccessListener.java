// Stand-in for the store billing SDK's success listener.
package ru.rustore.sdk.core.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
