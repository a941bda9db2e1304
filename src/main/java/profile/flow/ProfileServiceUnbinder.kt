/*
 * Runs the delegate and then unbinds the service connection in ref using connection's context.
 * Mode 0 passes the value as a UserProfile; other modes pass it as a ProfileError.
 */
package profile.flow

import android.content.ServiceConnection
import errors.ProfileError
import kotlin.jvm.internal.Ref
import store.StoreClient
import users.UserProfile
import utils.ContextUtils

class ProfileServiceUnbinder(
    val delegate: (Any?) -> Unit,
    val connection: StoreClient,
    val ref: Ref.ObjectRef<ServiceConnection>,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                delegate(value as UserProfile)
                // Unbinding runs only after the delegate returns, so ref.element must be set
                // before invoke. If the delegate throws, the unbind is skipped.
                ContextUtils.unbindService(connection.context, ref.element)
            }
            else -> {
                delegate(value as ProfileError)
                ContextUtils.unbindService(connection.context, ref.element)
            }
        }
    }
}
