/*
 * Starts view-state collection for the screen from inside the block handed to the fragment's k
 * call.
 */
package app.deeplink.result

import androidx.lifecycle.k

internal class DeeplinkLaunchCoroutine(private val fragment: ManualUpdateScreen) {
    suspend fun launch() {
        fragment.k {
            DeeplinkCollectCoroutine(fragment).collect()
        }
    }
}
