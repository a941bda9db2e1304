/*
 * Resumes a suspended InvoiceHolder.fetch call: it records the resume value, flags the label and
 * calls fetch again with false and itself.
 */
package app.flow;

import app.coroutine.CoroutineState;

import continuations.ContinuationImpl;
import coroutines.Continuation;

import runtime.ResultBox;

public final class SuspendCallContinuation extends ContinuationImpl {

    public InvoiceHolder savedHolder;
    public InvoiceHolder savedOtherHolder;
    public String savedText;
    public boolean savedFlag;

    public Object result;

    public final InvoiceHolder owner;

    public int label;

    public SuspendCallContinuation(InvoiceHolder $receiver, Continuation completion) {
        super(completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        // The flag is hard-coded to false on this resume path; a finished result comes back in a
        // ResultBox, and the suspension marker comes back unchanged.
        Object invoke = owner.fetch(false, this);
        if (invoke == CoroutineState.COROUTINE_SUSPENDED) {
            return invoke;
        }
        return new ResultBox(invoke);
    }
}
