/*
 * Opens a link string for a PaymentFragment owner: invoke copies the string into a fresh instance
 * through create, runs its body at once and returns the unit value. The body parses the string
 * into a Uri and starts a view intent with it from the fragment.
 */
package app.payment.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.payment.log.DeeplinkMessageSupplier;

import continuations.SuspendLambda;
import coroutines.Continuation;

import functions.Function2;

import reflection.PropertyReference;

import runtime.Results;
import runtime.UnitValue;

public final class OpenUriLambda extends SuspendLambda implements Function2 {

    public Object value;

    public final PaymentFragment owner;

    public OpenUriLambda(PaymentFragment $receiver, Continuation completion) {
        super(2, completion);
        this.owner = $receiver;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        OpenUriLambda s = new OpenUriLambda(owner, completion);
        s.value = p1;
        return s;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        OpenUriLambda s = (OpenUriLambda) create((String) p1, (Continuation) p2);
        UnitValue unitValue = UnitValue.instance;
        s.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Results.throwOnFailure($result);
        String fragment = (String) this.value;
        PropertyReference[] propertyHandles = PaymentFragment.handles;
        PaymentFragment $receiver = owner;
        try {
            // Only ActivityNotFoundException is caught here; any other exception thrown by
            // startActivity leaves invokeSuspend and reaches the caller of invoke.
            $receiver.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment)));
        } catch (ActivityNotFoundException e) {
            // no app can open the link, so it only gets logged
            DeeplinkMessageSupplier supplier = new DeeplinkMessageSupplier(fragment, 3);
            // The supplier gets the original string and the int 3, and is passed along with the
            // fragment's logger to c.l.
            com.bumptech.glide.c.l($receiver.logger, supplier);
        }
        return UnitValue.instance;
    }
}
