// Library-internal parts of ClickListener.kt, kept out of the build: the payment SDK's bank-app list (kind 0: BanksFragment, SBP analytics, deeplink coroutine in the view-model scope) and loyalty card holder (kind 1: CardViewHolder / LoyaltyState).
package app.input

import android.view.View
import androidx.lifecycle.Q_2
import app.cards.CardViewHolder
import app.loyalty.LoyaltyState
import app.jallerix.JalleRixPaymentSBP
import E8.A_2

// Branches of `when(type)` in ClickListener.onClick(v: View):
            0 -> {
                val fragment = target as BanksFragment
                // data must be the tapped AppItem. The analytics report is sent before the
                // deeplink coroutine is launched, and only for accessible apps.
                val eventData =  data as AppItem
                val viewModel = fragment.viewModel
                // Inaccessible apps ignore the click entirely, with no analytics event.
                if (eventData.isAccessible) {
                    viewModel.analytics.report(
                        JalleRixPaymentSBP(eventData.title, eventData.packageName, viewModel.installedApps)
                    )
                    // Opens the selected app's deeplink inside the view model scope
                    A_2.m(Q_2.i(viewModel), null, 0, OpenDeeplinkCoroutine(viewModel, eventData.schemaDeeplink, null), 3)
                }
            }
            1 -> {
                val cardHolder = target as CardViewHolder
                // The generic type of this cast is unchecked. Only the Function1 shape is
                // verified, and a wrong parameter type fails only when the lambda runs.
                val onCardClick = data as (LoyaltyState) -> Unit
                val state = cardHolder.state
                // A holder whose state is still null ignores the click rather than passing null
                // on.
                if (state != null) {
                    onCardClick(state)
                }
            }
