// Stand-in for the store billing client as the app holds it (no store on this machine): store
// availability answers available, products come from ProductsUseCase, purchases from
// PurchasesUseCase, and returning intents carry nothing to handle.
package intents;

import android.content.Intent;

import ru.rustore.sdk.billingclient.usecase.ProductsUseCase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.core.tasks.Task;

public final class UserActionsJsonSerializer {
    public final PurchasesUseCase purchaseRouter = new PurchasesUseCase();
    public final ProductsUseCase products = new ProductsUseCase();

    public Task checkPurchasesAvailability() {
        return Task.success(Boolean.TRUE);
    }

    public void handleIntent(Intent intent) {
    }
}
