/*
 * Resumes a suspended FlowStep.executeWith call by re-entering it with a null first argument and
 * itself as the continuation.
 */
package app.flow;

import app.coroutine.CoroutineState;

import continuations.ContinuationImpl;
import coroutines.Continuation;

import runtime.ResultBox;

public final class NullStepContinuation extends ContinuationImpl {

    public FlowStep savedStep;

    public Object result;

    public final FlowStep owner;
    public int label;

    public NullStepContinuation(FlowStep $receiver, Continuation completion) {
        super(completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= 0x80000000;
        Object invoke = owner.executeWith(null, this);
        // The suspension marker passes through unchanged so the caller keeps waiting; any finished
        // value is wrapped in a ResultBox.
        if (invoke == CoroutineState.COROUTINE_SUSPENDED) {
            return invoke;
        }
        return new ResultBox(invoke);
    }
}
