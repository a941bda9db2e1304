/*
 * Resumes a suspended FlowStep.execute call, keeping the resume value in result and re-entering
 * execute with this continuation.
 */
package app.flow;

import app.coroutine.CoroutineState;

import continuations.ContinuationImpl;
import coroutines.Continuation;

import model.Settings;

import runtime.ResultBox;

public final class StepContinuation extends ContinuationImpl {

    public FlowStep savedStep;
    public Settings settings;

    public final FlowStep owner;
    public Object result;

    public int label;

    public StepContinuation(FlowStep $receiver, Continuation completion) {
        super(completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= 0x80000000;
        Object invoke = owner.execute(this);
        // Only a finished value is boxed in a ResultBox; COROUTINE_SUSPENDED is compared by
        // reference and returned unchanged.
        if (invoke == CoroutineState.COROUTINE_SUSPENDED) {
            return invoke;
        }
        return new ResultBox(invoke);
    }
}
