// Library-internal part of RuStoreSubscriptionHandler.java, kept out of the build: the supplier
// (j_2.get) of a merged library class, not the store's subscription handler.
import A0.h_2;

import D0.m_2;

import f3.j_2;

import g3.T_2;

import java.util.HashMap;
import java.util.HashSet;
import l0.k_2;

import w0.i_2;

import z0.p_2;


    @Override
    public Object get() {
        // Each call builds by this.type: 2 and 4 return a new object built on the context, 3
        // returns a new i_2, and any other value returns the single shared A0.i_2.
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
                // Checking and assigning A0.i_2.t inside the class lock means concurrent first
                // calls build it only once; later calls just return the cached instance, so a
                // context passed on a later call is ignored.
                synchronized (A0.i_2.class) {
                    if (A0.i_2.t == null) {
                        h_2 builder = new h_2(this.context);
                        HashMap values = (HashMap) builder.e;
                        h0.p_2 helper = (h0.p_2) builder.f;
                        boolean flag = builder.b;
                        Context builderContext = (Context) builder.d;
                        int count = builder.c_3;
                        // The builder's map, helper, flag, context and count are read back from
                        // its fields and passed to the constructor in this order.
                        A0.i_2.t = new A0.i_2(builderContext, values, count, helper, flag);
                    }
                    instance = A0.i_2.t;
                }
                return instance;
            }
        }
    }

