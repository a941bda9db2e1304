/*
 * Turns the results of RuStore billing tasks into the state of a subscription screen, with the
 * constructor's mode choosing the role. A callback in any mode other than 1 or 2 reacts to a true
 * result by asking for three monthly products and registering two fresh callbacks on that task.
 * Mode 1 fills or hides the package layouts from the product list, and mode 2 only logs a failed
 * lookup. A failure in any other mode resets the stored subscription state to "disable". The
 * fragment's views are written directly, so they must exist when a task completes.
 */
package app.catalog.listeners

import android.view.View
import api.AnimeApi
import java.util.Arrays
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import ru.rustore.sdk.core.tasks.OnFailureListener
import ru.rustore.sdk.core.tasks.OnSuccessListener
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.fragments.SubscribeFragment
import ru.rustore.sdk.billingclient.model.product.Product

class SubscribeCallback(fragment: SubscribeFragment, private val mode: Int) :
    OnFailureListener, OnSuccessListener {
    /**
     * Fragment whose package layouts, titles, prices and descriptions the success paths write, and
     * whose context the server calls use.
     */
    private val fragment: SubscribeFragment

    init {
        this.fragment = fragment
    }

    override fun onSuccess(result: Any?) {
        when (mode) {
            1 -> {
                val listOfProducts: List<Product> = result as List<Product>
                // The list is shown only when it is non-empty and the stored subscription is
                // "disable", which is also the default when the key is missing. Any other stored
                // value hides all three packages.
                if (!listOfProducts.isEmpty() && App.prefs.getString(
                        "rustore_current_subscription",
                        "disable"
                    ) == "disable"
                ) {
                    // Product ids other than the three below are skipped. If an id appears twice,
                    // the later entry's texts win. Layouts that get no product keep whatever
                    // visibility they had.
                    for (i in listOfProducts.indices) {
                        when (listOfProducts[i].productId) {
                            "monthly_premium" -> {
                                fragment.layoutPackages3.setVisibility(View.VISIBLE)
                                fragment.premiumTitle.setText(listOfProducts[i].title)
                                fragment.PremiumPrice.setText(listOfProducts[i].priceLabel)
                                fragment.premiumTitleDescription.setText(listOfProducts[i].description)
                            }

                            "monthly_noad" -> {
                                fragment.layoutPackages1.setVisibility(View.VISIBLE)
                                fragment.noAdTitle.setText(listOfProducts[i].title)
                                fragment.PlusPrice.setText(listOfProducts[i].priceLabel)
                                fragment.plusTitleDescription.setText(listOfProducts[i].description)
                            }

                            "monthly_vip" -> {
                                fragment.layoutPackages2.setVisibility(View.VISIBLE)
                                fragment.vipTitle.setText(listOfProducts[i].title)
                                fragment.VipPrice.setText(listOfProducts[i].priceLabel)
                                fragment.vipTitleDescription.setText(listOfProducts[i].description)
                            }
                        }
                    }
                } else {
                    fragment.layoutPackages1.setVisibility(View.GONE)
                    fragment.layoutPackages2.setVisibility(View.GONE)
                    fragment.layoutPackages3.setVisibility(View.GONE)
                }
            }

            else -> {
                // Any result other than true, including null or false, leaves the screen unchanged
                // and requests nothing.
                if (result == true) {
                    val billingServices = SubscribeFragment.LOGGER
                    fragment.purchaseHandler = billingServices.purchaseRouter as PurchasesUseCase
                    val productIds = Arrays.asList("monthly_noad", "monthly_premium", "monthly_vip")
                    val productsService = billingServices.products as ProductsUseCase
                    val task = productsService.getProducts(productIds)
                    // The two listeners are registered separately so that a failed product lookup
                    // goes to a mode 2 callback and is only logged, instead of resetting the
                    // subscription state as other modes do.
                    task.addListeners(SubscribeCallback(fragment, 1), null, null)
                    task.addListeners(null, SubscribeCallback(fragment, 2), null)
                }
            }
        }
    }

    override fun onFailure(e: Throwable) {
        when (mode) {
            // Errors thrown while logging are swallowed, so a logging problem does not escape the
            // listener.
            2 -> try {
                AnimeApi.logError(
                    fragment.context,
                    "RuStore",
                    e.message,
                    "productsUseCase.getProducts"
                )
            } catch (ex: Exception) {
                // ignore
            }

            else -> {
                // In the other modes a failure counts as having no subscription. The value is
                // written to prefs and to the app server before prefs are refreshed.
                App.prefs.putString("rustore_current_subscription", "disable")
                AnimeApi.setSubscriptionState(fragment.context, "disable")
                App.prefs.refresh()
            }
        }
    }
}
