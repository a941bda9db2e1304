/*
 * Builds a flow from a FlowBlock over the store version provider and returns getOrNull of the
 * helper's result, so callers receive either a value or null.
 */
package payment.store

import flowblocks.FlowBlock
import versionrequests.VersionRequests
import versions.StoreVersionProvider

class StoreVersionChecker(private val storeVersionProvider: StoreVersionProvider) {

    suspend fun fetchStoreVersion(): Any? {
        val provider = storeVersionProvider
        val requests = VersionRequests
        val versionFlow = com.bumptech.glide.d_2.q(FlowBlock(4, provider))
        return android.support.v4.media.session.b_2.Q(versionFlow).getOrNull()
    }
}
