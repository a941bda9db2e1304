/*
 * Builds one ordered, read-only list of factories and keeps it beside a creator object made from
 * the caller's instance creators and filters. All the work happens in the constructor: built-in
 * entries, the caller's factories, entries for numeric and atomic types, optional flag-gated
 * entries, and entries that share the creator object. Nothing can change the list after
 * construction, and toString reports the three fields.
 */
package app.json;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class Gson {
    /**
     * Built from instanceCreators and creatorFilters; the same object goes to three factories near
     * the end of the list and is printed by toString.
     */
    public final A9.i_2 constructorConstructor;
    /**
     * Always false, since the constructor is the only place it is set.
     */
    public final boolean serializeNulls;
    /**
     * Unmodifiable view whose order is fixed by the constructor.
     */
    public final List factories;

    public Gson(jsonutil.EmptyCollections emptyCollections, HashMap instanceCreators, ArrayList userFactories, ArrayList creatorFilters) {
        new ThreadLocal<>();
        new ConcurrentHashMap<>();
        A9.i_2 creators = new A9.i_2(instanceCreators, creatorFilters);
        this.constructorConstructor = creators;
        this.serializeNulls = false;
        ArrayList factoryList = new ArrayList();
        // Two built-in entries come first, then emptyCollections, then every user factory in the
        // order of userFactories.
        factoryList.add(n3.g_2.y);
        factoryList.add(n3.a_2.d);
        factoryList.add(emptyCollections);
        factoryList.addAll(userFactories);
        factoryList.add(n3.g_2.o);
        factoryList.add(n3.g_2.f);
        factoryList.add(n3.g_2.c);
        factoryList.add(n3.g_2.d);
        factoryList.add(n3.g_2.e);
        // This one longAdapter object serves long and Long and also sits inside the AtomicLong and
        // AtomicLongArray wrappers below.
        DefaultTypeAdapter longAdapter = n3.g_2.j;
        Class<Long> longClass = Long.TYPE;
        // n3.e receives both the primitive class (Long.TYPE) and its boxed class, with the same
        // adapter for both.
        factoryList.add(new n3.e(longClass, Long.class, longAdapter));
        // double and float each get a fresh no-argument DefaultTypeAdapter rather than a shared
        // one.
        DefaultTypeAdapter doubleAdapter = new DefaultTypeAdapter();
        factoryList.add(new n3.e(Double.TYPE, Double.class, doubleAdapter));
        DefaultTypeAdapter floatAdapter = new DefaultTypeAdapter();
        factoryList.add(new n3.e(Float.TYPE, Float.class, floatAdapter));
        factoryList.add(n3.c.b);
        factoryList.add(n3.g_2.g);
        factoryList.add(n3.g_2.h);
        Class<AtomicLong> atomicLongClass = AtomicLong.class;
        // Each atomic type gets two nested DefaultTypeAdapter objects built around longAdapter;
        // every n3.d_2 here takes 0 as its third argument.
        DefaultTypeAdapter atomicLongInner = new DefaultTypeAdapter(longAdapter);
        DefaultTypeAdapter atomicLongAdapter = new DefaultTypeAdapter(atomicLongInner);
        factoryList.add(new n3.d_2(atomicLongClass, atomicLongAdapter, 0));
        Class<AtomicLongArray> atomicLongArrayClass = AtomicLongArray.class;
        DefaultTypeAdapter atomicLongArrayInner = new DefaultTypeAdapter(longAdapter);
        DefaultTypeAdapter atomicLongArrayAdapter = new DefaultTypeAdapter(atomicLongArrayInner);
        factoryList.add(new n3.d_2(atomicLongArrayClass, atomicLongArrayAdapter, 0));
        factoryList.add(n3.g_2.i);
        factoryList.add(n3.g_2.k);
        factoryList.add(n3.g_2.p);
        factoryList.add(n3.g_2.q);
        // BigDecimal, BigInteger and jsonutil.b_2 are each paired with a fixed adapter from n3.g_2
        // through n3.d_2.
        Class<BigDecimal> bigDecimalClass = BigDecimal.class;
        DefaultTypeAdapter bigDecimalAdapter = n3.g_2.l;
        factoryList.add(new n3.d_2(bigDecimalClass, bigDecimalAdapter, 0));
        Class<BigInteger> bigIntegerClass = BigInteger.class;
        DefaultTypeAdapter bigIntegerAdapter = n3.g_2.m;
        factoryList.add(new n3.d_2(bigIntegerClass, bigIntegerAdapter, 0));
        Class<jsonutil.b_2> numberClass = jsonutil.b_2.class;
        DefaultTypeAdapter numberAdapter = n3.g_2.n;
        factoryList.add(new n3.d_2(numberClass, numberAdapter, 0));
        factoryList.add(n3.g_2.r);
        factoryList.add(n3.g_2.s);
        factoryList.add(n3.g_2.u);
        factoryList.add(n3.g_2.v);
        factoryList.add(n3.g_2.x);
        factoryList.add(n3.g_2.t);
        factoryList.add(n3.g_2.b);
        factoryList.add(n3.a_2.c);
        factoryList.add(n3.g_2.w);
        // These three entries are added only if flags.FeatureFlags.a is true during construction;
        // changing the flag later does not alter a list that is already built.
        if (flags.FeatureFlags.a) {
            factoryList.add(flags.FeatureFlags.c);
            factoryList.add(flags.FeatureFlags.b);
            factoryList.add(flags.FeatureFlags.d);
        }
        factoryList.add(n3.a_2.b);
        factoryList.add(n3.g_2.a);
        // The creator object goes to two equal glide.manager.i_2 entries and one search.b_2 entry,
        // the only factories that receive it; a further i_2 with no argument follows near the end.
        factoryList.add(new com.bumptech.glide.manager.i_2(creators));
        factoryList.add(new com.bumptech.glide.manager.i_2(creators));
        factoryList.add(new com.google.android.material.search.b_2(creators));
        factoryList.add(n3.g_2.z);
        factoryList.add(new com.bumptech.glide.manager.i_2());
        // factoryList is local, so this read-only view is the only way to reach the list.
        this.factories = Collections.unmodifiableList(factoryList);
    }

    @Override
    public final String toString() {
        // Output example: {serializeNulls:false,factories:[...],instanceCreators:...}, where each
        // part uses its element's own toString.
        return "{serializeNulls:" + this.serializeNulls + ",factories:" + this.factories + ",instanceCreators:" + this.constructorConstructor + "}";
    }
}
