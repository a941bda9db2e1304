package app.service

import android.content.ServiceConnection
import binding.ServiceBinder
import errors.StoreException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import listener.StoreVersionListener
import version.StoreVersionInfo

/**
 * Passes the outcome of a store version request to the listener and unbinds the
 * service connection afterwards. Kind 0 handles a version info, any other kind an error.
 */
class ResultHandler(
    val listener: StoreVersionListener,
    val client: StoreVersionClient,
    val connectionRef: Ref.ObjectRef<ServiceConnection>,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * The cast follows kind. A value of the other type throws ClassCastException before the
     * listener runs, and the connection is then not unbound.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val storeVersionInfo = value as StoreVersionInfo
                listener.onSuccess(storeVersionInfo)
                // Unbinding happens only after the listener returns, so a throwing listener skips
                // it.
                ServiceBinder.unbind(client.context, connectionRef.element)
            }
            else -> {
                val exception = value as StoreException
                listener.onError(exception)
                ServiceBinder.unbind(client.context, connectionRef.element)
            }
        }
    }
}
