/*
 * Holds a nullable context together with the token provider passed in at construction.
 */
package payment.store

import android.content.Context
import providers.AppPayTokenProvider

class AppPayTokenSource(
    val context: Context?,
    val ruStoreAppPayTokenProvider: AppPayTokenProvider
)
