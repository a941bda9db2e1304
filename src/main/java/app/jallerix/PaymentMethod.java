/*
 * Enumerates six payment methods; their declaration order sets each ordinal value.
 */
package app.jallerix;

public enum PaymentMethod {
    BISTRO,
    TINKOFF,
    CARD,
    MOBILE,
    NEW,
    SBOLPAY;
}
