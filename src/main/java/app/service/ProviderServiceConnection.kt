/*
 * Binds to one of two remote services and hands each a callback. The public constructor used
 * decides the branch taken in onServiceConnected: kind 0 registers a ServiceCallback with the
 * store version provider through a raw binder transaction. Any other kind asks the user profile
 * provider for the profile of applicationId. Failures while talking to the service, and
 * disconnection, reach resultCallback as a ServiceError.
 */
package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import app.errors.ServiceError
import app.profile.UserProfileProvider
import app.profile.UserProfileProviderProxy
import com.bumptech.glide.manager.l_2

/**
 * Connection to a store service. [kind] 0 talks to the store version provider,
 * [kind] 1 to the user profile provider.
 */
class ProviderServiceConnection private constructor(
    val kind: Int,
    val applicationId: Any,
    val connectedCallback: (Any) -> Unit,
    val resultCallback: (Any) -> Unit,
) : ServiceConnection {

    /**
     * Selects kind 0; owner is kept in applicationId.
     */
    constructor(
        owner: l_2,
        connectedCallback: (Any) -> Unit,
        resultCallback: (Any) -> Unit,
    ) : this(0, owner, connectedCallback, resultCallback)

    /**
     * Selects kind 1; onServiceConnected later casts applicationId back to String and sends it
     * with the profile request.
     */
    constructor(
        applicationId: String,
        connectedCallback: (Any) -> Unit,
        resultCallback: (Any) -> Unit,
    ) : this(1, applicationId, connectedCallback, resultCallback)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                var storeVersionProvider: Any? = null
                if (service != null) {
                    // queryLocalInterface returns the implementation itself when the service runs
                    // in this process; otherwise a proxy wraps the binder for cross-process calls.
                    val local = service.queryLocalInterface("ru.vk.store.sdk.storeversion.aidl.StoreVersionProvider")
                    storeVersionProvider = if (local is StoreVersionProvider) {
                        local
                    } else {
                        StoreVersionProviderProxy(service)
                    }
                }
                val callback = ServiceCallback(this)
                // runCatching turns any failure here into a ServiceError, with an empty message
                // when the throwable has none. This includes the cast failing on a null service
                // and a remote exception rethrown by readException.
                runCatching {
                    val proxy = storeVersionProvider as StoreVersionProviderProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        // Registers the callback with the remote provider (transaction 1)
                        data.writeInterfaceToken("ru.vk.store.sdk.storeversion.aidl.StoreVersionProvider")
                        data.writeStrongInterface(callback)
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }.exceptionOrNull()?.let { error ->
                    resultCallback(ServiceError(error.message ?: ""))
                }
            }
            else -> try {
                var userProfileProvider: Any? = null
                if (service != null) {
                    val local = service.queryLocalInterface("ru.vk.store.provider.user.UserProfileProvider")
                    userProfileProvider = if (local is UserProfileProvider) {
                        local
                    } else {
                        val proxy = UserProfileProviderProxy()
                        proxy.remote = service
                        proxy
                    }
                }
                val callback = ServiceCallback(this, 0.toByte())
                (userProfileProvider as UserProfileProviderProxy).requestUserProfile(applicationId as String, callback)
            } catch (e: Exception) {
                resultCallback(ServiceError(e.message ?: ""))
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Losing the connection reaches resultCallback through the same channel as connection
        // errors, so the listener sees it as a failure.
        resultCallback(
            ServiceError("onServiceDisconnected")
        )
    }
}
