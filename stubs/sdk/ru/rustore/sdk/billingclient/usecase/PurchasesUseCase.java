// Stand-in for the store billing SDK's purchases (no store on this machine): the user owns
// nothing and every purchase fails; only a test's own call to setPurchases gives purchases.
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.core.tasks.Task;

public final class PurchasesUseCase {
    private static List<Purchase> purchases = new ArrayList<>();

    public static void setPurchases(List<Purchase> owned) {
        purchases = new ArrayList<>(owned);
    }

    public Task getPurchases() {
        return Task.success(new ArrayList<>(purchases));
    }

    public Task purchase(String productId) {
        return Task.failure(new IllegalStateException("Payment is not available: " + productId));
    }
}
