/*
 * Coroutine body that passes its resume value to g8.a_2.f and returns that same value.
 */
package app.coroutine;

import m8.g_2;

public final class SuspendingLambda extends g_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        g8.a_2.f(obj);
        return obj;
    }

    public SuspendingLambda(k8.d_2 completion) {
        super(completion);
    }
}
