/*
 * Holds the manual-update screen state and its close action. Construction starts collecting the
 * mapped invoice flow into a ManualUpdateCollector that is given this view model. State starts
 * with no invoice and both flags false.
 */
package app.manualupdate

import app.cards.InvoiceFlowMapper
import app.flow.InvoiceHolder
import app.state.FinishCodeReceiver
import app.store2.BaseViewModel
import com.sdkit.welritec.paylibnative.ui.common.WelritecUiEnum
import connection.WelritecConfig
import logging.LogSettings
import logging.LoggerFactory
import welritec.navigation.InternalRouter

/**
 * The router is internal so ManualUpdateClickListener can hand it to AnimeApi.
 */
internal class ManualUpdateViewModel(
    internal val router: InternalRouter,
    invoiceHolder: InvoiceHolder,
    private val config: WelritecConfig,
    private val finishCodeReceiver: FinishCodeReceiver,
    loggerFactory: LoggerFactory,
) : BaseViewModel<ManualUpdateViewState>() {

    val logger = loggerFactory.createLogger("ManualUpdateViewModel")

    init {
        // log level check
        LogSettings.level
        // 4 selects the mapping variant
        collectIn(InvoiceFlowMapper(invoiceHolder.invoiceFlow(), 4), ManualUpdateCollector(this, null))
    }

    override fun initialState() = ManualUpdateViewState(
        invoice = null,
        needToLoadBrandInfo = false,
        isSandbox = false,
    )

    fun closeByUser() {
        // log level check
        LogSettings.level
        // The CLOSED_BY_USER finish code is reported before the router closes the native screen.
        finishCodeReceiver.finish(WelritecUiEnum.CLOSED_BY_USER)
        router.closeNativeScreen()
    }
}
