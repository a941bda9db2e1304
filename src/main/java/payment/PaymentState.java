package payment;

import android.content.Context;

import intents.UserActionsJsonSerializer;

/**
 * Holds the store billing client for the whole process; App creates it at start.
 */
public final class PaymentState {
    public static UserActionsJsonSerializer intentHandler;

    /**
     * The context is not used; a second call replaces the shared instance.
     */
    public static void init(Context context) {
        intentHandler = new UserActionsJsonSerializer();
    }
}
