/*
 * Applies the router's transaction settings, then opens ManualUpdateScreen with a manual_update
 * flag.
 */
package welritec.navigation

import android.os.Bundle
import androidx.fragment.app.a_2
import app.update.ManualUpdateScreen
import kotlin.jvm.internal.Lambda

class ManualUpdateTransaction(
    @JvmField val router: InternalRouter,
    @JvmField val arguments: Bundle?,
    @JvmField val manualUpdate: Boolean
) : Lambda<Unit>(1), (a_2) -> Unit {

    override fun invoke(transaction: a_2) {
        InternalRouter.configureTransaction(router, transaction)
        // A supplied bundle is changed in place, so the caller's Bundle gains the manual_update
        // key. A null arguments value gets a fresh Bundle instead.
        val b = arguments ?: Bundle()
        b.putBoolean("manual_update", manualUpdate)
        transaction.k(ManualUpdateScreen::class.java, b)
    }
}
