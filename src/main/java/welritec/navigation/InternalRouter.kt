/*
 * Opens, replaces and closes payment screens by building transactions on the fragment manager of
 * the current FragmentHandler. Most screens go through navigate, which creates a transaction, lets
 * a lambda such as ScreenTransaction configure it, and then calls e(true). showWebPayment builds
 * its own transaction and ends with e(false). Each public method reads the handler from
 * fragmentHandlerProvider.handlerReference after its c.p0 call. A null handler, or for a screen
 * change a null fragment manager, turns the rest of the call into a no-op.
 */
package welritec.navigation

import android.app.Activity
import android.support.v4.media.session.b_2
import androidx.fragment.app.a_2
import app.info.WebPaymentFragmentFactory
import app.log.Logger
import app.logging.LoggerFactory
import app.state.WelritecStateManager
import app.webpayment.WebPaymentFragment
import checks.Verify
import com.sdkit.welritec.paylibnative.ui.activity.WelritecNativeActivity
import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorViewObject
import com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import javax.inject.Provider
import pay.factory.MessageLambda
import welritec.callbacks.WelritecCallbacks
import welritec.fragment.FragmentHandler
import welritec.fragment.FragmentHandlerProvider
import welritec.fragment.WelritecHost
import welritec.registry.CallbackRegistry

/**
 * RouterDependencyFactory builds this class for providerId 0 and passes its fourth provider itself
 * as webPaymentFragmentFactory.
 */
class InternalRouter(
    @JvmField val fragmentHandlerProvider: FragmentHandlerProvider,
    @JvmField val welritecStateManager: WelritecStateManager,
    webPaymentFragmentFactory: WebPaymentFragmentFactory,
    loggerFactory: LoggerFactory
) {

    /**
     * This holds the provider rather than one fragment, so showWebPayment calls get() again on
     * every call and casts the result to WebPaymentFragment.
     */
    @JvmField val webPaymentFragmentProvider: Provider<*> = webPaymentFragmentFactory
    @JvmField val logger: Logger = loggerFactory.create("InternalWelritecRouterImpl")

    fun showPaymentError(paymentError: PaymentErrorViewObject) {
        com.bumptech.glide.c.p0(logger, MessageLambda(6, paymentError))
        navigate(ScreenArgumentTransaction(this, 3, paymentError))
    }

    fun showWebPayment(viewObject: WebPaymentViewObject?) {
        // A null viewObject makes both flags false, so transaction.c is skipped and null is still
        // passed to i0 under the start-params key.
        val cardSaveEnabled = if (viewObject != null) viewObject.cardSaveEnabled else false
        val backEnabled = if (viewObject != null) viewObject.backEnabled else false
        com.bumptech.glide.c.p0(logger, WebPaymentLogMessage(cardSaveEnabled, backEnabled))
        // The nullable cast lets an empty reference through as null, but a non-null value of
        // another type throws.
        val handler = fragmentHandlerProvider.handlerReference.get() as FragmentHandler?
        if (handler != null) {
            val fragmentManager = handler.fragmentManager()
            if (fragmentManager != null) {
                val transaction = a_2(fragmentManager)
                val name = WebPaymentFragment::class.java.name
                // The fragment's class name given to c here is the same name later passed to g.
                if (backEnabled) {
                    transaction.c(name)
                }
                val fragment = webPaymentFragmentProvider.get() as WebPaymentFragment
                fragment.i0(b_2.d("web_payment_screen_start_params" to viewObject))
                fragment.k0 = false
                fragment.l0 = true
                transaction.g(0, fragment, name, 1)
                fragment.j0 = false
                // Unlike navigate, this path ends with e(false) and keeps the result in the
                // fragment's f0.
                fragment.f0 = transaction.e(false)
            }
        }
    }

    fun navigate(transactionAction: (a_2) -> Unit) {
        val handler = fragmentHandlerProvider.handlerReference.get() as FragmentHandler?
        if (handler != null) {
            val fragmentManager = handler.fragmentManager()
            if (fragmentManager != null) {
                val transaction = a_2(fragmentManager)
                // The lambda only configures the transaction, and navigate calls e(true) itself
                // after it returns. If the lambda throws, e is never reached.
                transactionAction.invoke(transaction)
                transaction.e(true)
            }
        }
    }

    fun closeNativeScreen() {
        com.bumptech.glide.c.p0(logger, NavigationCommand.CLOSE_WELRITEC)
        val handler = fragmentHandlerProvider.handlerReference.get() as FragmentHandler?
        if (handler != null) {
            val host = handler.host
            // These resets run before any session or activity check, so they happen even when no
            // WelritecNativeActivity gets finished.
            host.resumed = false
            host.stateSaver.clear()
            val component = WelritecHost.currentComponent()
            var activity: Activity? = null
            if (component != null) {
                val stateHolder = component.graph.stateHolder
                Verify.notNull(stateHolder)
                val session = stateHolder.session
                if (session != null) {
                    // Fails when the session does not hold callbacks of the expected type.
                    session.callbacks as WelritecCallbacks
                    CallbackRegistry.secondaryCallback = null
                    CallbackRegistry.primaryCallback = null
                }
            }
            val hostActivity = host.currentActivity()
            // Only a WelritecNativeActivity is finished, and any other host activity stays open.
            if (hostActivity is WelritecNativeActivity) {
                activity = hostActivity
            }
            activity?.finish()
        }
    }

    fun showManualUpdate() {
        com.bumptech.glide.c.p0(logger, NavigationCommand.PUSH_MANUAL_UPDATE_SCREEN)
        // Mode 0 of ScreenTransaction hands LoanScreen to transaction.k. ManualUpdateTransaction
        // is not used here.
        navigate(ScreenTransaction(this, 0))
    }

    companion object {

        // Applies the router's transition animation resources to the transaction.
        @JvmStatic
        fun configureTransaction(router: InternalRouter, transaction: a_2) {
            // Every transaction lambda in this package calls this before transaction.k. The fields
            // e, f and g get one shared value and d gets its own.
            transaction.d = 2130772022
            transaction.e = 2130772025
            transaction.f = 2130772025
            transaction.g = 2130772025
        }
    }
}
