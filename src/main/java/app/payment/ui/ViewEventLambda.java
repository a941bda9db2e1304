/*
 * Forwards each b_2 value to an InvoiceCardJson owner as a state reduction: invoke copies the
 * value into a fresh instance through create, runs the body at once and returns the unit value
 * whatever the body yields.
 */
package app.payment.ui;

import continuations.SuspendLambda;
import coroutines.Continuation;

import functions.Function2;

import welritec.navigation.StateReducer;

import runtime.Results;
import runtime.UnitValue;

import viewmodel.BaseViewModel;

public final class ViewEventLambda extends SuspendLambda implements Function2 {

    public Object value;

    public final InvoiceCardJson owner;

    public ViewEventLambda(InvoiceCardJson $receiver, Continuation completion) {
        super(2, completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ViewEventLambda s = (ViewEventLambda) create((com.sdkit.welritec.paylibnative.ui.common.view.b_2) p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        s.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        ViewEventLambda s = new ViewEventLambda(owner, completion);
        s.value = p1;
        return s;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Results.throwOnFailure($result);
        com.sdkit.welritec.paylibnative.ui.common.view.b_2 event = (com.sdkit.welritec.paylibnative.ui.common.view.b_2) this.value;
        BaseViewModel $receiver = owner;
        // Here StateReducer gets the owner first, then the int 9, and the event last, which is the
        // reverse of the invoice-first order used with 8 for invoices.
        StateReducer reducer = new StateReducer($receiver, 9, event);
        $receiver.dispatch(reducer);
        return UnitValue.instance;
    }
}
