/*
 * Chooses between two Entry values for a three-argument suspend call: invoke copies both entries
 * into a fresh instance tied to the given continuation and returns what its body yields at once,
 * which is the second entry unless it is null, and then the first.
 */
package app.flow;

import continuations.SuspendLambda;
import coroutines.Continuation;

import functions.Function3;

import model.Entry;

import runtime.Results;
import runtime.UnitValue;

public final class FirstNonNullLambda extends SuspendLambda implements Function3 {

    public Entry first;
    public Entry second;

    public FirstNonNullLambda(int $arity, Continuation completion) {
        super($arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Entry first = (Entry) p1;
        Entry second = (Entry) p2;
        Continuation completion = (Continuation) p3;
        // Arity 3 counts the two entries plus the continuation.
        FirstNonNullLambda s = new FirstNonNullLambda(3, completion);
        s.first = first;
        s.second = second;
        return s.invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Results.throwOnFailure(obj);
        Entry first = this.first;
        Entry second = this.second;
        // the second value wins whenever it is present
        if (second == null) {
            // Example: first = A, second = null gives A; if both are null, the result is null.
            return first;
        }
        return second;
    }
}
