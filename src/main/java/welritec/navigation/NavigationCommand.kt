/*
 * Hands out fixed text or newly built objects through one no-argument lambda class, chosen by an
 * integer index. Indexes 0 to 10 and 26 onward yield strings, and InternalRouter passes some of
 * them to c.p0 along with its logger. Indexes 11 to 25 construct screen factories, state holders,
 * a Gson instance or an OkHttp client. The companion exposes one shared instance for each index
 * from 0 to 29, all with arity 0. Callers receive Any and must cast it to the type their index
 * produces.
 */
package welritec.navigation

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import pay.factory.FirstScreenFactory
import pay.sheet.InvoiceDetailsFactory
import pay.factory.ManualUpdateScreenFactory
import pay.factory.MobileInputScreenFactory
import pay.saving.CardSavingScreenFactory
import pay.screen.PaymentScreenFactory
import pay.sheet.BanksScreenFactory
import pay.sheet.CardsScreenFactory
import pay.sheet.DeeplinkResultScreenFactory
import pay.sheet.InvoiceDetailsLoaderFactory
import pay.sheet.SheetStateProvider
import pay.state.ScreenStateFactory
import pay.state.ScreenStateRepository

// One class serves many no-argument lambdas; index selects the value that invoke() produces.
class NavigationCommand(arity: Int, @JvmField val index: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * Nothing is cached. Each call with index 11 to 25 builds a new object, so invoking
     * CREATE_GSON twice gives two separate Gson instances.
     */
    override fun invoke(): Any {
        // Any index without its own branch falls to else and returns the invoice-details text.
        // That covers 29 for FETCH_ALL_INVOICE_DETAILS, and also 30 or -1.
        return when (index) {
            0 -> "closeWelritec"
            1 -> "navigateBack"
            2 -> "pushBanksScreen"
            3 -> "pushCardSavingScreen"
            4 -> "pushCardsScreen"
            5 -> "pushDeeplinkResultScreen"
            6 -> "pushFirstScreen"
            7 -> "pushManualUpdateScreen"
            8 -> "pushMobileConfirmationScreen"
            9 -> "pushMobileInputScreen"
            10 -> "pushPaymentScreen"
            11 -> PaymentScreenFactory()
            12 -> BanksScreenFactory()
            13 -> CardSavingScreenFactory()
            14 -> CardsScreenFactory()
            15 -> DeeplinkResultScreenFactory()
            16 -> FirstScreenFactory()
            17 -> ManualUpdateScreenFactory()
            18 -> GsonBuilder().create()
            19 -> MobileInputScreenFactory()
            20 -> {
                val unit = TimeUnit.SECONDS
                // The read, write and connect timeouts are each 10 seconds, and a request that
                // stalls longer in any of these phases fails.
                OkHttpClient.Builder()
                    .readTimeout(10L, unit)
                    .writeTimeout(10L, unit)
                    .connectTimeout(10L, unit)
                    .build()
            }
            21 -> InvoiceDetailsFactory()
            22 -> InvoiceDetailsLoaderFactory()
            23 -> ScreenStateFactory()
            24 -> ScreenStateRepository()
            25 -> SheetStateProvider()
            26 -> "onPause"
            27 -> "onViewPaused() LongPooling активен - недожидаемся и переходим на ручное обновление"
            28 -> "onViewPaused() LongPooling не активен"
            else -> "fetchAllInvoiceDetails() updating..."
        }
    }

    companion object {
        /**
         * The companion builds these once when it loads, so every use of a constant shares one
         * instance.
         */
        @JvmField val CLOSE_WELRITEC = NavigationCommand(0, 0)
        @JvmField val NAVIGATE_BACK = NavigationCommand(0, 1)
        @JvmField val PUSH_BANKS_SCREEN = NavigationCommand(0, 2)
        @JvmField val PUSH_CARD_SAVING_SCREEN = NavigationCommand(0, 3)
        @JvmField val PUSH_CARDS_SCREEN = NavigationCommand(0, 4)
        @JvmField val PUSH_DEEPLINK_RESULT_SCREEN = NavigationCommand(0, 5)
        @JvmField val PUSH_FIRST_SCREEN = NavigationCommand(0, 6)
        @JvmField val PUSH_MANUAL_UPDATE_SCREEN = NavigationCommand(0, 7)
        @JvmField val PUSH_MOBILE_CONFIRMATION_SCREEN = NavigationCommand(0, 8)
        @JvmField val PUSH_MOBILE_INPUT_SCREEN = NavigationCommand(0, 9)
        @JvmField val PUSH_PAYMENT_SCREEN = NavigationCommand(0, 10)
        /**
         * What a constant yields depends only on its index, and several names differ from the
         * result. CREATE_CONFIRMATION_STATE (12) builds a BanksScreenFactory, CREATE_BANKS_STATE
         * (19) a MobileInputScreenFactory, and CREATE_LOGGER (23) a ScreenStateFactory.
         */
        @JvmField val CREATE_PAYMENT_SCREEN_MODEL = NavigationCommand(0, 11)
        @JvmField val CREATE_CONFIRMATION_STATE = NavigationCommand(0, 12)
        @JvmField val CREATE_TIMER_STATE = NavigationCommand(0, 13)
        @JvmField val CREATE_ACCESS_STATE = NavigationCommand(0, 14)
        @JvmField val CREATE_CARD_STATE = NavigationCommand(0, 15)
        @JvmField val CREATE_SCREEN_STATE = NavigationCommand(0, 16)
        @JvmField val CREATE_ROUTE_STATE = NavigationCommand(0, 17)
        @JvmField val CREATE_GSON = NavigationCommand(0, 18)
        @JvmField val CREATE_BANKS_STATE = NavigationCommand(0, 19)
        @JvmField val CREATE_NETWORK_CLIENT = NavigationCommand(0, 20)
        @JvmField val CREATE_INTERACTOR = NavigationCommand(0, 21)
        @JvmField val CREATE_PAGE_STATE = NavigationCommand(0, 22)
        @JvmField val CREATE_LOGGER = NavigationCommand(0, 23)
        @JvmField val CREATE_REPOSITORY = NavigationCommand(0, 24)
        @JvmField val CREATE_PROVIDER = NavigationCommand(0, 25)
        @JvmField val ON_PAUSE = NavigationCommand(0, 26)
        @JvmField val ON_VIEW_PAUSED_ACTIVE = NavigationCommand(0, 27)
        @JvmField val ON_VIEW_PAUSED_INACTIVE = NavigationCommand(0, 28)
        @JvmField val FETCH_ALL_INVOICE_DETAILS = NavigationCommand(0, 29)
    }
}
