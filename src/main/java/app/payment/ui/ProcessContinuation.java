/*
 * Resumes a suspended InvoiceCardJson.process call: it saves the resume value, sets the sign bit
 * of label and re-enters the static process with the owner and itself, returning its result
 * without wrapping it.
 */
package app.payment.ui;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class ProcessContinuation extends ContinuationImpl {

    public InvoiceCardJson savedModel;

    public Object result;

    public final InvoiceCardJson owner;
    public int label;

    public ProcessContinuation(InvoiceCardJson $receiver, Continuation completion) {
        super(completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= 0x80000000;
        return InvoiceCardJson.process(owner, this);
    }
}
