/*
 * Coroutine body that takes an explicit context: it passes its resume value to g8.a_2.f and
 * returns the value unchanged.
 */
package app.coroutine;

import k8.i_2;

public final class SuspendingLambdaWithInterface extends m8.c {
    @Override
    public final Object invokeSuspend(Object obj) {
        g8.a_2.f(obj);
        return obj;
    }

    public SuspendingLambdaWithInterface(k8.d_2 completion, i_2 context) {
        super(completion, context);
    }
}
