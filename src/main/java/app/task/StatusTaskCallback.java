/*
 * Task API call that removes the null-key entry from apiClient.g and then settles a task
 * completion source with false. runSafely performs the removal and routes failures: a
 * RemoteException becomes a status failure, a DeadObjectException is also rethrown, and any other
 * runtime exception reaches the source unchanged. The completion sets the task's result once under
 * the task's lock.
 */
package app.task;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import welritec.navigation.ListJoiner;

public final class StatusTaskCallback extends TaskApiCall {
    public final E2.e taskCompletionSource;

    public StatusTaskCallback(E2.e taskCompletionSource) {
        super(4);
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final boolean canRunOnCurrentThread(ApiClient apiClient) {
        ListJoiner.o(apiClient.g.get(null));
        // Always returns false, after passing apiClient.g's null-key entry to ListJoiner.o.
        return false;
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiClient apiClient) {
        ListJoiner.o(apiClient.g.get(null));
        // Always returns null rather than an empty array.
        return null;
    }

    @Override
    public final void failWithStatus(Status status) {
        // The status is wrapped in k2.d_2 before it reaches the source.
        taskCompletionSource.a(new k2.d_2(status));
    }

    @Override
    public final void failWithException(RuntimeException runtimeException) {
        taskCompletionSource.a(runtimeException);
    }

    @Override
    public final void runSafely(ApiClient apiClient) throws DeadObjectException {
        try {
            removeRegistrationAndComplete(apiClient);
        } catch (DeadObjectException e) {
            failWithStatus(TaskApiCall.g(e));
            throw e;
        } catch (RemoteException e) {
            failWithStatus(TaskApiCall.g(e));
        } catch (RuntimeException e) {
            // Runtime failures skip the status wrapping and reach the source as they are.
            taskCompletionSource.a(e);
        }
    }

    @Override
    public final void onRelease(Q7.a_2 listenerHolder, boolean flag) {
    }

    public final void removeRegistrationAndComplete(ApiClient apiClient) throws RemoteException {
        ListJoiner.o(apiClient.g.remove(null));
        E2.e source = this.taskCompletionSource;
        // The result delivered is always Boolean.FALSE.
        Boolean result = Boolean.FALSE;
        E2.m_2 task = source.a;
        Object lock = task.a;
        // Complete the task only once; listeners are notified outside the lock.
        synchronized (lock) {
            // A second call returns here, which leaves e unchanged and skips task.b.m.
            if (task.c) {
                return;
            }
            task.c = true;
            task.e = result;
        }
        task.b.m(task);
    }
}
