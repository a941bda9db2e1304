/*
 * Holds a nullable context together with the info provider passed in at construction.
 */
package payment.store

import android.content.Context
import providers.AppPayInfoProvider

class AppPayInfoSource(
    val context: Context?,
    val ruStoreAppPayInfoProvider: AppPayInfoProvider
)
