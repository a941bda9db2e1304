/*
 * Opens LoanScreen for mode 0 and ExtraScreen for any other mode, after applying
 * InternalRouter.configureTransaction.
 */
package welritec.navigation

import android.support.v4.media.session.b_2
import androidx.fragment.app.a_2
import app.extra.ExtraScreen
import app.loan.LoanScreen
import kotlin.jvm.internal.Lambda

class ScreenTransaction(
    @JvmField val router: InternalRouter,
    @JvmField val mode: Int
) : Lambda<Unit>(1), (a_2) -> Unit {

    override fun invoke(transaction: a_2) {
        when (mode) {
            0 -> {
                InternalRouter.configureTransaction(router, transaction)
                // InternalRouter.showManualUpdate uses this mode.
                transaction.k(LoanScreen::class.java, b_2.d())
            }
            else -> {
                InternalRouter.configureTransaction(router, transaction)
                // Any nonzero mode reaches here, negatives included, and ExtraScreen gets null
                // instead of b_2.d().
                transaction.k(ExtraScreen::class.java, null)
            }
        }
    }
}
