/*
 * Forwards one value to the listener: mode 0 sends it as a UserProfile to onProfileLoaded, any
 * other mode as a ProfileError to onError.
 */
package profile.flow

import errors.ProfileError
import listeners.ProfileResultListener
import users.UserProfile

class ProfileResultHandler(
    val handler: ProfileResultListener,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> handler.onProfileLoaded(value as UserProfile)
            else -> handler.onError(value as ProfileError)
        }
    }
}
