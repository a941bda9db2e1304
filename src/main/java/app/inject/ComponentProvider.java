/*
 * Resolves one network client from NetworkClientsComponent by integer id. Ids 0 and 2 give the
 * applications client, 1 and the default give the subscriptions client, 3 products, 4 invoices and
 * 5 purchases. Each get() reads the matching provider on the component, casts the value to the
 * client interface and checks it with ConnectivityUtils.checkNotNull. The class holds no state
 * beyond the component and the id.
 */
package app.inject;

import app.applications.ApplicationsNetworkClient;
import app.json.ConnectivityUtils;
import app.payment.network.InvoiceNetworkClient;
import app.products.ProductsNetworkClient;
import app.purchases.PurchasesNetworkClient;
import app.subscriptions.SubscriptionsNetworkClient;
import core.NetworkClientsComponent;
import provision.ValueProvider;

public final class ComponentProvider implements ValueProvider {
    public final NetworkClientsComponent component;
    /**
     * Ids outside 0 to 5, negatives included, fall to the default branch. That branch returns the
     * subscriptions client, just as id 1 does.
     */
    public final int switchId;

    public ComponentProvider(NetworkClientsComponent component, int switchId) {
        this.switchId = switchId;
        this.component = component;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0: {
                // The cast throws ClassCastException if the component's provider returns an object
                // of another type.
                ApplicationsNetworkClient applicationsNetworkClient = (ApplicationsNetworkClient) this.component.applicationsNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(applicationsNetworkClient);
                return applicationsNetworkClient;
            }
            case 1: {
                SubscriptionsNetworkClient subscriptionsNetworkClient = (SubscriptionsNetworkClient) this.component.subscriptionsNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(subscriptionsNetworkClient);
                return subscriptionsNetworkClient;
            }
            case 2: {
                ApplicationsNetworkClient applicationsNetworkClient = (ApplicationsNetworkClient) this.component.applicationsNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(applicationsNetworkClient);
                return applicationsNetworkClient;
            }
            case 3: {
                ProductsNetworkClient productsNetworkClient = (ProductsNetworkClient) this.component.productsNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(productsNetworkClient);
                return productsNetworkClient;
            }
            case 4: {
                InvoiceNetworkClient invoiceNetworkClient = (InvoiceNetworkClient) this.component.invoiceNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(invoiceNetworkClient);
                return invoiceNetworkClient;
            }
            case 5: {
                PurchasesNetworkClient purchasesNetworkClient = (PurchasesNetworkClient) this.component.purchasesNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(purchasesNetworkClient);
                return purchasesNetworkClient;
            }
            default: {
                SubscriptionsNetworkClient subscriptionsNetworkClient = (SubscriptionsNetworkClient) this.component.subscriptionsNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(subscriptionsNetworkClient);
                return subscriptionsNetworkClient;
            }
        }
    }
}
