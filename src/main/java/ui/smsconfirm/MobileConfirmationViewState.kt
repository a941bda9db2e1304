/*
 * Immutable screen state whose description and resendText accept the CommonUtils and BaseState
 * text wrappers defined alongside it.
 */
package ui.smsconfirm

import app.state.BaseState
import app.util2.CommonUtils

internal data class MobileConfirmationViewState(
    val isLoading: Boolean,
    val maxSmsLength: Int,
    val description: CommonUtils,
    val resendText: BaseState,
    val buttonState: InvoiceBankInfoJsonCompanion,
    val isSandbox: Boolean,
)
