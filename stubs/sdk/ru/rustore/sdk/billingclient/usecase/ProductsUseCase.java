// Stand-in for the store billing SDK's product list (no store on this machine): the app's three
// subscriptions with fixed titles, prices and descriptions.
package ru.rustore.sdk.billingclient.usecase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.core.tasks.Task;

public final class ProductsUseCase {
    private static final List<Product> CATALOG = Arrays.asList(
            new Product("monthly_noad", "Без рекламы", "99 ₽ в месяц", "Смотрите без рекламы"),
            new Product("monthly_vip", "VIP", "199 ₽ в месяц", "Без рекламы и ранний доступ к сериям"),
            new Product("monthly_premium", "Премиум", "299 ₽ в месяц", "Все возможности VIP и загрузка серий"));

    public Task getProducts(List<String> productIds) {
        List<Product> products = new ArrayList<>();
        for (Product product : CATALOG)
            if (productIds.contains(product.getProductId())) products.add(product);
        return Task.success(products);
    }
}
