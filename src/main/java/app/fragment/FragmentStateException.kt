/*
 * Runtime exception that carries the fragment it concerns and an optional message.
 */
package app.fragment

import androidx.fragment.app.Fragment

class FragmentStateException(
    val fragment: Fragment,
    message: String?) : RuntimeException(message)
