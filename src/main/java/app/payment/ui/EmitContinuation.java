/*
 * Resumes a suspended CardCollector.emit call by re-entering emit with a null value and itself,
 * after saving the resume value in result and flagging label; the value emit returns is passed
 * back unchanged.
 */
package app.payment.ui;

import app.cards.CardCollector;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {

    public Object result;

    public final CardCollector collector;
    public int label;

    public EmitContinuation(CardCollector $receiver, Continuation completion) {
        super(completion);
        this.collector = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return collector.emit(null, this);
    }
}
