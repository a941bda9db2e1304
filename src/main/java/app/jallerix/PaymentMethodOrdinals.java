/*
 * Builds, at class load, two tables mapping enum ordinals to switch case numbers from 1 to 6. The
 * PaymentWay table is filled at fixed indices 0 to 5, so PaymentWay needs at least six constants
 * or class loading fails. The PaymentMethod table follows declaration order, BISTRO 1 through
 * SBOLPAY 6.
 */
package app.jallerix;

import torlanor.PaymentWay;

public abstract class PaymentMethodOrdinals {

    // switch case numbers indexed by PaymentWay ordinal
    public static final int[] paymentWaySwitchMap;

    // switch case numbers indexed by PaymentMethod ordinal
    public static final int[] paymentMethodSwitchMap;

    static {
        int[] ordinals = new int[PaymentWay.values().length];
        // Ordinal 4 maps to case 1 and ordinal 0 to case 3; any ordinal past 5 stays 0.
        ordinals[4] = 1;
        ordinals[5] = 2;
        ordinals[0] = 3;
        ordinals[1] = 4;
        ordinals[2] = 5;
        ordinals[3] = 6;
        paymentWaySwitchMap = ordinals;
        int[] methodOrdinals = new int[PaymentMethod.values().length];
        methodOrdinals[PaymentMethod.BISTRO.ordinal()] = 1;
        methodOrdinals[PaymentMethod.TINKOFF.ordinal()] = 2;
        methodOrdinals[PaymentMethod.CARD.ordinal()] = 3;
        methodOrdinals[PaymentMethod.MOBILE.ordinal()] = 4;
        methodOrdinals[PaymentMethod.NEW.ordinal()] = 5;
        methodOrdinals[PaymentMethod.SBOLPAY.ordinal()] = 6;
        paymentMethodSwitchMap = methodOrdinals;
    }

}
