/*
 * Bundles the bank API, storage, context and JSON helpers, and runs the bank loading on
 * Dispatchers.Default.
 */
package welritec.banks

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BankRepository(
    val api: BankApi,
    val storage: StorageApi,
    val context: Context,
    val json: BankJson
) {
    /**
     * Computed once, on first access, by BankSetHolder.
     */
    val bankSet: Set<String> by lazy(BankSetHolder(this))

    suspend fun load(): Result<List<BankInfo>> {
        return withContext(Dispatchers.Default) {
            BankListLoader(this@BankRepository)()
        }
    }
}
