/*
 * Opens one of four screens on a given transaction, chosen by index: 0 opens BanksFragment, 1
 * StatusScreen, 2 InvoiceFragment and any other index ResultScreen. Each branch first applies
 * InternalRouter.configureTransaction, then hands the screen class and its arguments to
 * transaction.k.
 */
package welritec.navigation

import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.fragment.app.a_2
import app.cards.InvoiceFragment
import app.input.BanksFragment
import app.status.StatusScreen
import kotlin.jvm.internal.Lambda
import welritec.payment.ui.ResultScreen

// index selects which screen the transaction opens.
class NavigationTransaction(
    @JvmField val router: InternalRouter,
    @JvmField val arguments: Bundle?,
    @JvmField val index: Int
) : Lambda<Unit>(1), (a_2) -> Unit {

    override fun invoke(transaction: a_2) {
        when (index) {
            0 -> {
                InternalRouter.configureTransaction(router, transaction)
                val bundle = arguments ?: b_2.d()
                transaction.k(BanksFragment::class.java, bundle)
            }
            1 -> {
                InternalRouter.configureTransaction(router, transaction)
                // Only this branch passes arguments unchanged, possibly null. The others
                // substitute b_2.d() when arguments is null.
                transaction.k(StatusScreen::class.java, arguments)
            }
            2 -> {
                InternalRouter.configureTransaction(router, transaction)
                val bundle = arguments ?: b_2.d()
                transaction.k(InvoiceFragment::class.java, bundle)
            }
            else -> {
                // Any index other than 0, 1 or 2, negatives included, lands here.
                InternalRouter.configureTransaction(router, transaction)
                val bundle = arguments ?: b_2.d()
                transaction.k(ResultScreen::class.java, bundle)
            }
        }
    }
}
