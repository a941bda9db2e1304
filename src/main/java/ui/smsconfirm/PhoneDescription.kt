/*
 * Wraps phone text as a CommonUtils, so it can fill MobileConfirmationViewState.description.
 */
package ui.smsconfirm

import app.util2.CommonUtils

internal data class PhoneDescription(
    val text: String
) : CommonUtils(0)
