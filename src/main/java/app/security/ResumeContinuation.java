/*
 * Continuation for a suspending InternetDetector.check call. When it is resumed it stores the
 * result and calls check again with itself, so the suspended call continues from its saved step.
 */
package app.security;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final InternetDetector source;
    public Object result;

    public int label;

    public ResumeContinuation(InternetDetector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so the suspend function re-enters its state machine
        this.label |= Integer.MIN_VALUE;
        return this.source.check(this);
    }
}
