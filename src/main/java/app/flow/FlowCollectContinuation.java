/*
 * Holds the state of a suspended InvoiceHolder.collect call: on resumption it stores the incoming
 * value, flags the label and re-enters collect with itself, returning whatever collect returns
 * without wrapping it.
 */
package app.flow;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class FlowCollectContinuation extends ContinuationImpl {

    public InvoiceHolder savedHolder;
    public InvoiceHolder savedOtherHolder;
    public String savedText;

    public Object result;

    public int label;

    public final InvoiceHolder owner;

    public FlowCollectContinuation(InvoiceHolder $receiver, Continuation completion) {
        super(completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // marks the call as resumed for the owner's state machine
        this.label |= 0x80000000;
        return owner.collect(this);
    }
}
