/*
 * Wraps an error string as a CommonUtils, so it can fill a screen description.
 */
package ui.smsconfirm

import app.util2.CommonUtils

internal data class ErrorText(
    val text: String
) : CommonUtils(0)
