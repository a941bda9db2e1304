package app.catalog.listeners

import android.view.View
import app.availability.AvailabilityResult
import app.availability.Available
import app.completion.CompletionLambda
import app.inject.ObjectFactory
import app.launch.LaunchLambda
import app.tasks.FailureListener
import app.tasks.ResultTask
import app.tasks.SuccessListener
import app.tasks.TaskCompleter
import app.usecases.ProductsRequest
import app.usecases.ProductsService
import app.usecases.PurchasesService
import java.util.Arrays
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.fragments.SubscribeFragment
import ru.rustore.sdk.billingclient.model.product.Product

/**
 * mode picks the role: 1 shows the product list, 2 logs a failed product request, and any other
 * value handles an availability result or resets the stored subscription.
 */
class SubscribeCallback(fragment: SubscribeFragment, private val mode: Int) :
    FailureListener, SuccessListener {
    private val fragment: SubscribeFragment

    init {
        this.fragment = fragment
    }

    override fun onSuccess(result: Any?) {
        when (mode) {
            1 -> {
                val listOfProducts: List<Product> = result as List<Product>
                // Cards are filled only when products came back and no subscription is stored; a
                // missing key counts as "disable". Otherwise all three cards are hidden.
                if (!listOfProducts.isEmpty() && App.prefs.getString(
                        "rustore_current_subscription",
                        "disable"
                    ) == "disable"
                ) {
                    for (i in listOfProducts.indices) {
                        // Unknown product ids are skipped, and a card whose product is absent
                        // keeps its current visibility.
                        when (listOfProducts[i].productId) {
                            "monthly_premium" -> {
                                fragment.premiumLayout.setVisibility(View.VISIBLE)
                                fragment.premiumTitle.setText(listOfProducts[i].title)
                                fragment.premiumPrice.setText(listOfProducts[i].priceLabel)
                                fragment.premiumDescription.setText(listOfProducts[i].description)
                            }

                            "monthly_noad" -> {
                                fragment.noAdLayout.setVisibility(View.VISIBLE)
                                fragment.noAdTitle.setText(listOfProducts[i].title)
                                fragment.noAdPrice.setText(listOfProducts[i].priceLabel)
                                fragment.noAdDescription.setText(listOfProducts[i].description)
                            }

                            "monthly_vip" -> {
                                fragment.vipLayout.setVisibility(View.VISIBLE)
                                fragment.vipTitle.setText(listOfProducts[i].title)
                                fragment.vipPrice.setText(listOfProducts[i].priceLabel)
                                fragment.vipDescription.setText(listOfProducts[i].description)
                            }
                        }
                    }
                } else {
                    fragment.noAdLayout.setVisibility(View.GONE)
                    fragment.vipLayout.setVisibility(View.GONE)
                    fragment.premiumLayout.setVisibility(View.GONE)
                }
            }

            else -> {
                // Any result other than Available leaves the screen unchanged.
                val availability = result as AvailabilityResult?
                if (availability is Available) {
                    val billingServices = SubscribeFragment.billingServices
                    fragment.purchasesService = billingServices.purchases as PurchasesService
                    val productIds = Arrays.asList("monthly_noad", "monthly_premium", "monthly_vip")
                    val productsService = billingServices.products as ProductsService
                    val dispatcher = E8.H_2.b
                    val request = ProductsRequest(productsService, productIds, null)
                    // The products request runs on its own scope and reports through a task.
                    val scope = E8.A_2.a(androidx.appcompat.app.a_2.g0(dispatcher, E8.A_2.b()))
                    val launcher = LaunchLambda(scope, 22, request)
                    val task = ResultTask()
                    launcher.invoke(TaskCompleter(task))
                    task.addOnCompletionListener(CompletionLambda(7, scope), null)
                    // The success and failure listeners are separate instances, so a failed
                    // product request is only logged and never clears the stored subscription.
                    task.addListeners(SubscribeCallback(fragment, 1), null, null)
                    task.addListeners(null, SubscribeCallback(fragment, 2), null)
                }
            }
        }
    }

    override fun onFailure(e: Throwable) {
        when (mode) {
            // A logging failure is swallowed so this callback never throws.
            2 -> try {
                ObjectFactory.logError(
                    fragment.ctx,
                    "RuStore",
                    e.message,
                    "productsUseCase.getProducts"
                )
            } catch (ex: Exception) {
                // ignore
            }

            else -> {
                // In the other modes a failure counts as having no subscription. The value is
                // written to prefs and through ObjectFactory before prefs are refreshed.
                App.prefs.putString("rustore_current_subscription", "disable")
                ObjectFactory.setSubscription(fragment.ctx, "disable")
                App.prefs.refresh()
            }
        }
    }
}
