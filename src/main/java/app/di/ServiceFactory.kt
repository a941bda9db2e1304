/*
 * Builds one service, interactor or screen object per call, and the integer kind fixed at
 * construction decides which type it builds. Each get() reads the first Dependency and then the
 * second, casts both to the types that branch expects, and passes them to a constructor. The
 * screen branches share a ScreenRegistry and ScreenEventLogger pair. Most interactors and clients
 * pair a client or config with a LoggerFactory. The result is typed Any, so callers must cast it
 * back to the type their kind produces.
 */
package app.di

import actions.GmarktAction
import android.content.Context
import api.ClientInfoProvider
import api.TokenNetworkClient
import app.applications.ApplicationsNetworkClient
import banksscreen.BanksScreen
import cards.CardsInteractor
import cardsapi.CardsNetworkClient
import config.ConfigRepository
import device.AppInfoSource
import device.DeviceInfoSource
import device.InfoCache
import device.InfoCollector
import device.NetworkStateChecker
import device.PackageChecker
import dispatch.WorkDispatchers
import eventreports.EventReporter
import events.EventSender
import extrascreen.ExtraScreen
import flow.PaymentFlow
import flowcontrol.FlowController
import gmarkt.GmarktClient
import gmarktrequests.GmarktRequestWrapper
import handlers.GmarktActionHandler
import inject.InstanceFactory
import interactors.ApplicationsInteractor
import internalconfig.InternalConfig
import invoicescreen.InvoiceScreen
import json.JsonConverter
import loadingscreen.LoadingScreen
import loanscreen.LoanScreen
import logging.LoggerFactory
import logoutput.LogOutput
import logsettings.LogSettings
import mobileconfirmation.MobileConfirmationFragment
import torlanor.TorlaNorClient
import torlanor.TorlaNorInteractor
import torlanor.SelectedWayInteractor
import paysheetscreen.JallerixScreen
import products.ApiConfigHolder
import productsinteractor.ProductsInteractor
import providers.Dependency
import purchases.PurchasesInteractor
import purchasesapi.PurchasesClient
import welritec.payment.ui.ResultScreen
import screenevents.ScreenEventLogger
import screens.ScreenRegistry
import services.ServiceConfig
import statusscreen.StatusScreen
import tokens.TokenProvider
import webpayment.WebPaymentScreen

/**
 * Holds two dependency sources and a kind code. The same kind of source can back different
 * products depending on kind, so kind must match what first and second actually yield.
 */
class ServiceFactory(
    val first: Dependency,
    val second: Dependency,
    val kind: Int,
) : InstanceFactory {

    /**
     * Every branch ends in a constructor call, so each get() returns a fresh object. A dependency
     * of the wrong type makes its cast throw ClassCastException before anything is built.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val client = first.get() as ApplicationsNetworkClient
                val loggerFactory = second.get() as LoggerFactory
                ApplicationsInteractor.shared
                val interactor = ApplicationsInteractor(3)
                loggerFactory.createLogger("ApplicationsInteractorImpl")
                interactor
            }
            1 -> {
                // The cast uses star projections, so it checks only that the value is a Map. Its
                // key and value types are not verified here.
                val map = first.get() as Map<*, *>
                val loggerFactory = second.get() as LoggerFactory
                ScreenRegistry(map, loggerFactory)
            }
            2 -> {
                val client = first.get() as CardsNetworkClient
                val loggerFactory = second.get() as LoggerFactory
                CardsInteractor.shared
                val interactor = CardsInteractor(3)
                loggerFactory.createLogger("CardsInteractorImpl")
                interactor
            }
            // Kinds 3 and 4 both read a TorlaNorClient first but build different interactors, so
            // the same client source can feed two factories that differ only in kind.
            3 -> {
                val client = first.get() as TorlaNorClient
                val loggerFactory = second.get() as LoggerFactory
                TorlaNorInteractor(client, loggerFactory)
            }
            4 -> {
                val client = first.get() as TorlaNorClient
                val loggerFactory = second.get() as LoggerFactory
                SelectedWayInteractor(client, loggerFactory)
            }
            // Screen kinds 5, 6, 7, 9, 11, 13, 14, 15, 17 and 18 all take a ScreenRegistry first
            // and a ScreenEventLogger second. For example, kind 5 casts first.get() to the
            // registry and returns an InvoiceScreen built from it and the logger.
            5 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                InvoiceScreen(registry, eventLogger)
            }
            6 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                BanksScreen(registry, eventLogger)
            }
            7 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                StatusScreen(registry, eventLogger)
            }
            // Kind 8 pairs an EventSender with WorkDispatchers, the same dispatcher input that
            // kind 22 passes to FlowController.
            8 -> {
                val sender = first.get() as EventSender
                val dispatchers = second.get() as WorkDispatchers
                EventReporter(sender, dispatchers)
            }
            9 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                LoadingScreen(registry, eventLogger)
            }
            10 -> {
                val config = first.get() as ApiConfigHolder
                val loggerFactory = second.get() as LoggerFactory
                ProductsInteractor(config, loggerFactory)
            }
            11 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                LoanScreen(registry, eventLogger)
            }
            12 -> {
                val client = first.get() as PurchasesClient
                val loggerFactory = second.get() as LoggerFactory
                PurchasesInteractor(client, loggerFactory)
            }
            13 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                ExtraScreen(registry, eventLogger)
            }
            14 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                MobileConfirmationFragment(registry, eventLogger)
            }
            15 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                JallerixScreen(registry, eventLogger)
            }
            // Kind 16 builds the token client from a TokenProvider and a logger factory rather
            // than from another network client.
            16 -> {
                val tokenProvider = first.get() as TokenProvider
                val loggerFactory = second.get() as LoggerFactory
                TokenNetworkClient(tokenProvider, loggerFactory)
            }
            17 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                ResultScreen(registry, eventLogger)
            }
            18 -> {
                val registry = first.get() as ScreenRegistry
                val eventLogger = second.get() as ScreenEventLogger
                WebPaymentScreen(registry, eventLogger)
            }
            // Kind 19 combines the app and device info sources into one provider, with no
            // LoggerFactory involved.
            19 -> {
                val appInfo = first.get() as AppInfoSource
                val deviceInfo = second.get() as DeviceInfoSource
                ClientInfoProvider(appInfo, deviceInfo)
            }
            // Kind 20 produces a LoggerFactory, the type that many other kinds read from their
            // second dependency.
            20 -> {
                val settings = first.get() as LogSettings
                val output = second.get() as LogOutput
                LoggerFactory()
            }
            21 -> {
                val internalConfig = first.get() as InternalConfig
                val converter = second.get() as JsonConverter
                ConfigRepository(internalConfig, converter)
            }
            22 -> {
                val paymentFlow = first.get() as PaymentFlow
                val dispatchers = second.get() as WorkDispatchers
                FlowController(paymentFlow, dispatchers)
            }
            // Kind 23 builds the ScreenEventLogger that every screen kind casts from its second
            // dependency, so a screen request fails if that source yields anything else.
            23 -> {
                val sender = first.get() as EventSender
                val loggerFactory = second.get() as LoggerFactory
                ScreenEventLogger(sender, loggerFactory)
            }
            // Kind 24 produces the GmarktRequestWrapper that the fallback branch reads as its
            // second dependency.
            24 -> {
                val client = first.get() as GmarktClient
                val loggerFactory = second.get() as LoggerFactory
                GmarktRequestWrapper(client, loggerFactory)
            }
            // Kinds 25 and 27 both take an Android Context first, and any Context subtype passes
            // the cast.
            25 -> {
                val context = first.get() as Context
                val loggerFactory = second.get() as LoggerFactory
                NetworkStateChecker(context, loggerFactory)
            }
            26 -> {
                val serviceConfig = first.get() as ServiceConfig
                val cache = second.get() as InfoCache
                InfoCollector(serviceConfig, cache)
            }
            27 -> {
                val context = first.get() as Context
                val loggerFactory = second.get() as LoggerFactory
                PackageChecker(context, loggerFactory)
            }
            else -> {
                val action = first.get() as GmarktAction
                val requestWrapper = second.get() as GmarktRequestWrapper
                GmarktActionHandler(action, requestWrapper)
            }
        }
    }
}
