package app.billing3;

import A0.h_2;

import D0.m_2;

import api.AnimeApi;

import android.content.Context;

import f3.j_2;

import g3.T_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import l0.k_2;

import ru.welnenix.animevost_mobile.App;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;

import w0.i_2;

import z0.p_2;

public final class RuStoreSubscriptionHandler implements X9.e, X9.d_2, j_2 {
    public final int type;
    public final Context context;

    public RuStoreSubscriptionHandler(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 2:
                return new k_2(this.context);
            case 3: {
                new m_2();
                new V1.d_2(this.context, 24);
                i_2 result = new i_2();
                HashMap map = new HashMap<>();
                new HashSet<>();
                HashMap map1 = new HashMap<>();
                map.clear();
                map1.clear();
                return result;
            }
            case 4:
                return new p_2(this.context);
            default: {
                // lazily creates the shared A0.i_2 instance
                T_2 defaults = A0.i_2.n;
                A0.i_2 instance;
                synchronized (A0.i_2.class) {
                    if (A0.i_2.t == null) {
                        h_2 builder = new h_2(this.context);
                        HashMap values = (HashMap) builder.e;
                        h0.p_2 helper = (h0.p_2) builder.f;
                        boolean flag = builder.b;
                        Context builderContext = (Context) builder.d;
                        int count = builder.c_3;
                        A0.i_2.t = new A0.i_2(builderContext, values, count, helper, flag);
                    }
                    instance = A0.i_2.t;
                }
                return instance;
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        Context context = this.context;
        try {
            AnimeApi.logError(context, "RuStore", error.getMessage(), "checkUserSubscription");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        boolean isEmpty = list.isEmpty();
        Context context = this.context;
        if (!isEmpty) {
            for (int i = 0; i < list.size(); i++) {
                String productId = ((Purchase) list.get(i)).getProductId();
                switch (productId) {
                    case "monthly_vip":
                        if (!((Purchase) list.get(i)).getPurchaseState().toString().equals("CONFIRMED") && !((Purchase) list.get(i)).getPurchaseState().toString().equals("PAID")) {
                            if (((Purchase) list.get(i)).getPurchaseState().toString().equals("PAUSED") || ((Purchase) list.get(i)).getPurchaseState().toString().equals("TERMINATED")) {
                                App.settings.putString("rustore_current_subscription", "disable");
                                AnimeApi.setSubscriptionState(context, "disable");
                            }
                        } else {
                            App.settings.putString("rustore_current_subscription", "monthly_vip");
                            AnimeApi.setSubscriptionState(context, "monthly_vip");
                        }
                        App.settings.save();
                        break;
                    case "monthly_premium":
                        if (!((Purchase) list.get(i)).getPurchaseState().toString().equals("CONFIRMED") && !((Purchase) list.get(i)).getPurchaseState().toString().equals("PAID")) {
                            if (((Purchase) list.get(i)).getPurchaseState().toString().equals("PAUSED") || ((Purchase) list.get(i)).getPurchaseState().toString().equals("TERMINATED")) {
                                App.settings.putString("rustore_current_subscription", "disable");
                                AnimeApi.setSubscriptionState(context, "disable");
                            }
                        } else {
                            App.settings.putString("rustore_current_subscription", "monthly_premium");
                            AnimeApi.setSubscriptionState(context, "monthly_premium");
                        }
                        App.settings.save();
                        break;
                    case "monthly_noad":
                        if (!((Purchase) list.get(i)).getPurchaseState().toString().equals("CONFIRMED") && !((Purchase) list.get(i)).getPurchaseState().toString().equals("PAID")) {
                            if (((Purchase) list.get(i)).getPurchaseState().toString().equals("PAUSED") || ((Purchase) list.get(i)).getPurchaseState().toString().equals("TERMINATED")) {
                                App.settings.putString("rustore_current_subscription", "disable");
                                AnimeApi.setSubscriptionState(context, "disable");
                            }
                        } else {
                            App.settings.putString("rustore_current_subscription", "monthly_noad");
                            AnimeApi.setSubscriptionState(context, "monthly_noad");
                        }
                        App.settings.save();
                        break;
                    default:
                        break;
                }
            }
            return;
        }
        App.settings.putString("rustore_current_subscription", "disable");
        App.settings.save();
        AnimeApi.setSubscriptionState(context, "disable");
    }
}
