// Stand-in for the store billing SDK's product record (the SDK is not served by any registry).
package ru.rustore.sdk.billingclient.model.product;

public final class Product {
    private final String productId;
    private final String title;
    private final String priceLabel;
    private final String description;

    public Product(String productId, String title, String priceLabel, String description) {
        this.productId = productId;
        this.title = title;
        this.priceLabel = priceLabel;
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public String getDescription() {
        return description;
    }
}
