/*
 * A BaseState carrying text, so it can fill MobileConfirmationViewState.resendText.
 */
package ui.smsconfirm

import app.state.BaseState

internal data class MessageWithTimer(
    val text: String
) : BaseState()
