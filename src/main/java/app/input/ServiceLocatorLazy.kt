/*
 * Resolves one ViewModel from the ServiceLocator for the host fragment, with the class fixed by
 * the index given at construction. Nothing is cached here: every invoke calls locator.get again,
 * so whether an instance is reused depends on the locator.
 */
package app.input

import androidx.fragment.app.Fragment
import app.inject.ServiceLocator
import app.cards.CardsViewModel
import app.loading.LoadingViewModel
import app.mobilea.MobileAViewModel
import app.jallerix.JallerixViewModel
import app.paymentmethods.PaymentMethodsViewModel
import app.showcase.ShowcaseViewModel
import app.mobileb.MobileBViewModel
import app.galdebex.MobileConfirmationViewModel
import app.welritec.WelritecPaymentViewModel
import app.paylibweb.WebViewModel
import app.result.ResultViewModel
import app.webpayment.WebPaymentViewModel

/** Ленивое получение ViewModel из [ServiceLocator] для фрагмента [host]; класс выбирается по [index]. */
class ServiceLocatorLazy(
    private val locator: ServiceLocator,
    private val host: Fragment,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        // Indices 0 to 11 each pick one class, and any other value (negative, or 12 and up) falls
        // to WebPaymentViewModel, so a wrong index yields the wrong type rather than an error. The
        // result is typed Any: index 5, for example, returns the LoadingViewModel, and the caller
        // must cast it to that class.
        return when (index) {
            0 -> locator.get(host, ProductListViewModel::class.java)
            1 -> locator.get(host, CardsViewModel::class.java)
            2 -> locator.get(host, MobileAViewModel::class.java)
            3 -> locator.get(host, JallerixViewModel::class.java)
            4 -> locator.get(host, PaymentMethodsViewModel::class.java)
            5 -> locator.get(host, LoadingViewModel::class.java)
            6 -> locator.get(host, ShowcaseViewModel::class.java)
            7 -> locator.get(host, MobileBViewModel::class.java)
            8 -> locator.get(host, MobileConfirmationViewModel::class.java)
            9 -> locator.get(host, WelritecPaymentViewModel::class.java)
            10 -> locator.get(host, WebViewModel::class.java)
            11 -> locator.get(host, ResultViewModel::class.java)
            else -> locator.get(host, WebPaymentViewModel::class.java)
        }
    }
}
