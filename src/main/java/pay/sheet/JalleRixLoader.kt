/*
 * Loads pay info through the Logger service, and first logs an analytics event when the mode is 2.
 * That event reports the sandbox flag from the shared pay sheet state. The request itself runs for
 * every mode.
 */
package pay.sheet

import analytics.EventLogger
import android.content.Context
import core.Dependencies
import factory.PaymentScreenFactory
import result.LoadResult
import service.Logger
import state.PaySheetState

class JalleRixLoader(
    @JvmField val service: Logger,
    @JvmField val context: Context,
    @JvmField val tag: String
) {
    suspend fun loadPayInfo(i: Int): LoadResult {
        val jalleRix = i == 2
        if (jalleRix) {
            // read only for its side effect; the value is not used
            PaymentScreenFactory.lazyInstance
            val jalleRixState = Dependencies.get().lazyJalleRixState.value as PaySheetState
            val holder = jalleRixState.storage.sandboxHolder
            // The config is read under the holder's lock. A null config counts as not sandbox,
            // giving "0".
            val config = synchronized(holder) { holder.config }
            val sandboxStatus = if (config?.isSandbox ?: false) "1" else "0"
            val params = emptyMap<String, String>() + mapOf("sandbox" to sandboxStatus)
            val stateContext = jalleRixState.context
            EventLogger.log(stateContext, stateContext.packageName, "jalleRixLoad", params)
        }
        // The boolean passed here is true only for mode 2.
        val resolvedPayInfo = service.request(context, jalleRix, tag)
        return LoadResult(resolvedPayInfo)
    }
}
