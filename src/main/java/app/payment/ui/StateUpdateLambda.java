/*
 * Handles each Invoice for an InvoiceCardJson owner: invoke puts it in a fresh instance through
 * create, runs the body immediately and returns the unit value.
 */
package app.payment.ui;

import callbacks.IndexedCallback;

import continuations.SuspendLambda;
import coroutines.Continuation;

import functions.Function2;

import payment.invoice.Invoice;

import welritec.navigation.StateReducer;

import runtime.Results;
import runtime.UnitValue;

public final class StateUpdateLambda extends SuspendLambda implements Function2 {

    public Object value;

    public final InvoiceCardJson owner;

    public StateUpdateLambda(InvoiceCardJson $receiver, Continuation completion) {
        super(2, completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        StateUpdateLambda s = (StateUpdateLambda) create((Invoice) p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        s.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        StateUpdateLambda s = new StateUpdateLambda(owner, completion);
        s.value = p1;
        return s;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Results.throwOnFailure($result);
        Invoice invoice = (Invoice) this.value;
        InvoiceCardJson $receiver = owner;
        // The invoice first goes, inside an IndexedCallback tagged 14, to c.i along with the
        // owner's eventSink; only after that call returns is a StateReducer built from the
        // invoice, the int 8 and the owner, and then dispatched.
        com.bumptech.glide.c.i($receiver.eventSink, new IndexedCallback(14, invoice));
        $receiver.dispatch(new StateReducer(invoice, 8, $receiver));
        return UnitValue.instance;
    }
}
