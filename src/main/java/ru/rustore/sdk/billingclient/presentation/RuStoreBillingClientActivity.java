/*
 * Shows a billing screen whose view model is built lazily from an InstanceFactory tied to this
 * activity. The constructor only sets up that lazy value, so the model first exists when onCreate
 * reads it. onCreate then hands the model's events field an observer that forwards to an
 * ActionDispatcher bound to this activity.
 */
package ru.rustore.sdk.billingclient.presentation;

import app.ui.actions.ActionDispatcher;

import factories.InstanceFactory;

import lazy.LazyFactory;
import lazy.LazyValue;

import app.billing2.FunctionObserver;

import routing.ScreenRouter;

import viewmodels.BillingViewModel;

import android.os.Bundle;

import androidx.appcompat.app.i_2;
import androidx.appcompat.app.j_2;
import androidx.appcompat.app.k_2;
import androidx.lifecycle.A_2;

public final class RuStoreBillingClientActivity extends k_2 {
    public static final int STABLE;
    public final LazyValue viewModel;

    static {
        STABLE = 0;
    }

    public RuStoreBillingClientActivity() {
        super(0);
        ((ScreenRouter) f.e).register("androidx:appcompat", new i_2(this));
        g(new j_2(this));
        // Модель создаётся лениво при первом обращении
        viewModel = LazyFactory.create(new InstanceFactory(10, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getValue call builds the view model at this point if nothing has read the lazy value
        // before, and it runs after super.onCreate.
        A_2 events = ((BillingViewModel) viewModel.getValue()).events;
        ActionDispatcher action = new ActionDispatcher(7, this);
        events.d(this, new FunctionObserver(action));
    }
}
