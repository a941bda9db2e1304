// Stand-in for the store billing SDK's task (not served by any registry): it completes at once
// with a result or an error and hands it to the listeners as they are added.
package ru.rustore.sdk.core.tasks;

public final class Task {
    private final Object result;
    private final Throwable error;

    private Task(Object result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static Task success(Object result) {
        return new Task(result, null);
    }

    public static Task failure(Throwable error) {
        return new Task(null, error);
    }

    public Task addListeners(OnSuccessListener success, OnFailureListener failure, OnCompletionListener completion) {
        if (error == null && success != null) success.onSuccess(result);
        if (error != null && failure != null) failure.onFailure(error);
        if (completion != null) completion.onComplete();
        return this;
    }
}
