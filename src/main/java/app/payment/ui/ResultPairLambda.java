/*
 * Turns each pair of a payment way and its details into a state change on an InvoiceCardJson
 * owner. invoke copies the pair into a fresh instance through create, runs the body at once and
 * returns the unit value, ignoring the body's result.
 */
package app.payment.ui;

import continuations.SuspendLambda;
import coroutines.Continuation;

import functions.Function2;

import model.WayDetails;

import torlanor.PaymentWay;

import runtime.Pair;
import runtime.Results;
import runtime.UnitValue;

import selection.SelectionReducer;

import viewmodel.BaseViewModel;

public final class ResultPairLambda extends SuspendLambda implements Function2 {

    public Object value;

    public final InvoiceCardJson owner;

    public ResultPairLambda(InvoiceCardJson $receiver, Continuation completion) {
        super(2, completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResultPairLambda s = (ResultPairLambda) create((Pair) p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        s.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        ResultPairLambda s = new ResultPairLambda(owner, completion);
        s.value = p1;
        return s;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Results.throwOnFailure($result);
        Pair pair = (Pair) this.value;
        // The pair's first element must be a PaymentWay and its second a WayDetails, or these
        // casts throw ClassCastException.
        PaymentWay first = (PaymentWay) pair.first;
        WayDetails second = (WayDetails) pair.second;
        BaseViewModel $receiver = owner;
        // The int 5 is passed with both elements to SelectionReducer, which the owner then
        // receives through dispatch.
        SelectionReducer lambda = new SelectionReducer($receiver, first, second, 5);
        $receiver.dispatch(lambda);
        return UnitValue.instance;
    }
}
