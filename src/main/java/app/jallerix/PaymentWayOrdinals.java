/*
 * Builds, at class load, a table mapping PaymentWay ordinals 0 to 5 onto switch cases; for
 * example, ordinal 1 gives case 1 and ordinal 0 gives case 5.
 */
package app.jallerix;

import torlanor.PaymentWay;

public abstract class PaymentWayOrdinals {

    // switch case numbers indexed by PaymentWay ordinal
    public static final int[] paymentWaySwitchMap;

    static {
        int[] ordinals = new int[PaymentWay.values().length];
        ordinals[1] = 1;
        ordinals[2] = 2;
        ordinals[5] = 3;
        ordinals[3] = 4;
        ordinals[0] = 5;
        ordinals[4] = 6;
        paymentWaySwitchMap = ordinals;
    }

}
