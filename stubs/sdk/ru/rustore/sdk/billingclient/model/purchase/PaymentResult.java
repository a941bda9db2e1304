// Stand-in for the store billing SDK's purchase result (never produced here: every purchase fails).
package ru.rustore.sdk.billingclient.model.purchase;

public abstract class PaymentResult {
}
