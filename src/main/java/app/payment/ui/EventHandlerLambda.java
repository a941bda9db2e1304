/*
 * Reacts to each incoming state object for an InvoiceCardJson owner: invoke makes a fresh copy
 * through create that holds the state and runs its body right away, ignoring what the body returns
 * and always returning the unit value.
 */
package app.payment.ui;

import continuations.SuspendLambda;
import coroutines.Continuation;

import functions.Function2;

import torlanor.DismissEvent;
import torlanor.ErrorState;
import torlanor.TorlaNorState;
import torlanor.ProgressState;

import runtime.Results;
import runtime.UnitValue;

public final class EventHandlerLambda extends SuspendLambda implements Function2 {

    public Object value;

    public final InvoiceCardJson owner;

    public EventHandlerLambda(InvoiceCardJson $receiver, Continuation completion) {
        super(2, completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        EventHandlerLambda s = (EventHandlerLambda) create((TorlaNorState) p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        s.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        EventHandlerLambda s = new EventHandlerLambda(owner, completion);
        s.value = p1;
        return s;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Results.throwOnFailure($result);
        TorlaNorState event = (TorlaNorState) this.value;
        boolean instanceOf = event instanceof DismissEvent;
        InvoiceCardJson $receiver = owner;
        ReduceStateLambda handler;
        // Dismiss is checked first and progress second, and each dispatches a ReduceStateLambda
        // whose int picks the reduction: 0 for dismiss, 1 for progress.
        if (instanceOf) {
            handler = new ReduceStateLambda($receiver, 0);
            $receiver.dispatch(handler);
        } else if (!(event instanceof ProgressState)) {
            // An error state hands its cause to showError; any state that matches none of the
            // three types falls through with no effect.
            if (event instanceof ErrorState) {
                $receiver.showError(((ErrorState) event).cause);
            }
        } else {
            handler = new ReduceStateLambda($receiver, 1);
            $receiver.dispatch(handler);
        }
        return UnitValue.instance;
    }
}
