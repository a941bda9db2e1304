/*
 * Builds one of seven kinds of object on demand, chosen by an integer index fixed at construction,
 * from seven injected providers. Indices 0–5 read every provider once per get() call and cast each
 * result to the matching constructor parameter of one of six types. Any other index assembles a
 * NativePayMethodsScope from tool instances and wires its viewModelProvider to a new
 * DependencyProvider with index 5, so the class feeds itself. The fields are never reassigned, and
 * every get() call constructs a fresh object.
 */
package ui.smsconfirm

import android.content.Context
import app.analytics.AnalyticsEventMapper
import app.analytics.AnalyticsTracker
import app.bankapps.BankAppsAnalytics
import app.bankapps.BankAppsMapper
import app.bankapps.BankAppsRepository
import app.bankapps.BankAppsViewModel
import app.bankapps.api.BankAppsApi
import app.bankapps.launcher.BankAppLauncher
import connection.WelritecConfig
import app.deeplinks.DeeplinkBuilder
import app.deeplinks.DeeplinkParser
import app.defaults.DefaultsFactory
import app.device.DeviceInfoProvider
import app.domain.tools.PaylibDomainTools
import app.featureflags.FeatureFlags
import app.inject.Provider
import app.inject.internal.CachingProvider
import app.inject.internal.Factory
import app.inject.internal.InstanceProvider
import app.flow.InvoiceHolder
import app.invoice.PaymentController
import app.invoice.TorlaNorHolder
import app.invoicedetails.InvoiceDetailsViewModel
import app.json.JsonParser
import app.links.LinkHandler
import app.logging.WelritecLoggerFactory
import app.logging.tools.WelritecLoggingTools
import app.loyalty.LoyaltyInteractor
import app.nativepay.NativePayMethodsDependenciesAdapter
import app.nativepay.PaymentStateHolder
import app.nativepay.api.WelritecNativePayMethodsDependencies
import app.nativepay.component.DependenciesAdapterProvider
import app.nativepay.component.NativePayMethodsController
import app.nativepay.component.NativePayMethodsScope
import app.nativepay.ui.NativePayMethodsInteractor
import app.nativepay.ui.NativePayMethodsViewModel
import app.nativepay.viewmodel.WelriTecNativePayMethodsViewModel_Factory
import app.network.tools.WelritecNetworkTools
import app.payment.tools.NetworkToolsProvider
import app.payment.tools.WelritecPaymentTools
import app.paymentflow.PaymentFlowInteractor
import app.torlanor.TorlaNorViewModel
import app.platform.tools.WelritecPlatformTools
import app.providers.DomainToolsProvider
import app.providers.LoggingToolsProvider
import app.providers.PlatformToolsProvider
import app.providers.quadruple.QuadrupleProvider
import app.providers.sextuple.SextupleProvider
import app.providers.single.SingleSourceProvider
import app.providers.triple.TripleProvider
import app.repository.InvoiceRepository
import app.repository.PurchaseRepository
import app.resources.ResourcesProvider
import payment.otp.SmsConfirmService

/**
 * dependencyHolder is typed Any because the index-6 constructor stores a non-Provider value there;
 * only branches 0–5 cast it back to Provider<*>, and the else branch never reads it.
 */
public class DependencyProvider private constructor(
    private val switchIndex: Int,
    private val contextProvider: Provider<*>,
    private val domainToolsProvider: Provider<*>,
    private val loggingToolsProvider: Provider<*>,
    private val networkToolsProvider: Provider<*>,
    private val extraProvider: Provider<*>,
    private val analyticsProvider: Provider<*>,
    private val dependencyHolder: Any,
) : Factory<Any> {

  /**
   * Fixes the index at 6, which falls to the else branch in get(), and stores the i_2 argument as
   * dependencyHolder; contextProvider through analyticsProvider must supply the six tool types
   * that branch casts to.
   */
  public constructor(
      dependencyHolder: com.bumptech.glide.manager.i_2,
      contextProvider: InstanceProvider,
      domainToolsProvider: Provider<*>,
      loggingToolsProvider: Provider<*>,
      networkToolsProvider: Provider<*>,
      extraProvider: Provider<*>,
      analyticsProvider: Provider<*>,
  ) : this(6, contextProvider, domainToolsProvider, loggingToolsProvider,
      networkToolsProvider, extraProvider, analyticsProvider, dependencyHolder)

  /**
   * Fixes the index at 0 and puts b_2.e in the extraProvider slot, whose get() result branch 0
   * casts to SmsConfirmFormatter; dependencyHolder comes last here, after analyticsProvider, and
   * must yield a PaymentStateHolder.
   */
  public constructor(
      contextProvider: Provider<*>,
      domainToolsProvider: DomainToolsProvider,
      loggingToolsProvider: Provider<*>,
      networkToolsProvider: Provider<*>,
      analyticsProvider: Provider<*>,
      dependencyHolder: Provider<*>,
  ) : this(0, contextProvider, domainToolsProvider, loggingToolsProvider,
      networkToolsProvider, android.support.v4.media.session.b_2.e, analyticsProvider, dependencyHolder)

  /**
   * Takes the index as its last argument; the else branch of get() uses this form with index 5 to
   * build the scope's view model provider.
   */
  public constructor(
      contextProvider: Provider<*>,
      domainToolsProvider: Provider<*>,
      loggingToolsProvider: Provider<*>,
      networkToolsProvider: Provider<*>,
      extraProvider: Provider<*>,
      analyticsProvider: Provider<*>,
      dependencyHolder: Provider<*>,
      switchIndex: Int,
  ) : this(switchIndex, contextProvider, domainToolsProvider, loggingToolsProvider,
      networkToolsProvider, extraProvider, analyticsProvider, dependencyHolder)

  // The index selects which dependency this provider builds.
  public override fun get(): Any {

      // Any index other than 0–5, including negatives, reaches the else branch. Providers are read
      // in parameter order, and a value of the wrong type makes its as-cast throw
      // ClassCastException, so each slot's provider must match the branch its index selects.
      when(switchIndex) {
        0 -> {
          // Index 0 builds the receiver type used by loadConstraints and sendSmsCode, taking a
          // SmsConfirmService from domainToolsProvider.
          return InvoiceFailureException(contextProvider.get() as Context, 
              domainToolsProvider.get() as SmsConfirmService, loggingToolsProvider.get() as InvoiceHolder,
              networkToolsProvider.get() as ResourcesProvider, extraProvider.get() as SmsConfirmFormatter, 
              analyticsProvider.get() as AnalyticsTracker,
              (dependencyHolder as Provider<*>).get() as PaymentStateHolder)
        }
        1 -> {
          // Slot names don't describe the values: here contextProvider must yield an
          // AnalyticsTracker and dependencyHolder an AnalyticsEventMapper.
          return TorlaNorViewModel(contextProvider.get() as AnalyticsTracker, 
              domainToolsProvider.get() as LinkHandler, loggingToolsProvider.get() as
              PurchaseRepository, networkToolsProvider.get() as InvoiceHolder,
              extraProvider.get() as ResourcesProvider, analyticsProvider.get() as PaymentStateHolder, (dependencyHolder as
              Provider<*>).get() as AnalyticsEventMapper)
        }
        2 -> {
          // Index 2 reads a BankAppsApi first and ends with a WelritecLoggerFactory from
          // dependencyHolder.
          return BankAppsViewModel(contextProvider.get() as BankAppsApi, 
              domainToolsProvider.get() as BankAppsRepository, loggingToolsProvider.get() as
              JsonParser, networkToolsProvider.get() as BankAppsAnalytics,
              extraProvider.get() as BankAppLauncher, analyticsProvider.get() as BankAppsMapper, 
              (dependencyHolder as Provider<*>).get() as WelritecLoggerFactory)
        }
        3 -> {
          // Index 3 takes a PaymentStateHolder from domainToolsProvider and an InvoiceRepository
          // from networkToolsProvider.
          return InvoiceDetailsViewModel(contextProvider.get() as AnalyticsTracker, 
              domainToolsProvider.get() as PaymentStateHolder, loggingToolsProvider.get() as
              LoyaltyInteractor, networkToolsProvider.get() as InvoiceRepository,
              extraProvider.get() as PaymentController, analyticsProvider.get() as ResourcesProvider, 
              (dependencyHolder as Provider<*>).get() as WelritecLoggerFactory)
        }
        4 -> {
          // Index 4 needs a WelritecConfig from domainToolsProvider and FeatureFlags from
          // extraProvider.
          return PaymentFlowInteractor(contextProvider.get() as PaymentController, 
              domainToolsProvider.get() as WelritecConfig, loggingToolsProvider.get() as
              DeeplinkBuilder, networkToolsProvider.get() as DeviceInfoProvider,
              extraProvider.get() as FeatureFlags, analyticsProvider.get() as PaymentStateHolder, 
              (dependencyHolder as Provider<*>).get() as WelritecLoggerFactory)
        }
        5 -> {
          // Index 5 is the form the else branch constructs recursively, so its slots line up with
          // the scope providers listed in the comment there.
          return NativePayMethodsViewModel(contextProvider.get() as NativePayMethodsInteractor, 
              domainToolsProvider.get() as TorlaNorHolder, loggingToolsProvider.get() as
              InvoiceHolder, networkToolsProvider.get() as PaymentController,
              extraProvider.get() as NativePayMethodsController, analyticsProvider.get() as WelritecLoggerFactory, 
              (dependencyHolder as Provider<*>).get() as
              DeeplinkParser)
        }
        else -> {
              // This branch reads six providers, not dependencyHolder, casting them to the tool
              // types that seed the scope.
              val welritecNativePayMethodsDependencies = contextProvider.get() as WelritecNativePayMethodsDependencies
              val welritecDomainTools = domainToolsProvider.get() as PaylibDomainTools
              val welritecLoggingTools = loggingToolsProvider.get() as WelritecLoggingTools
              val welritecNetworkTools = networkToolsProvider.get() as WelritecNetworkTools
              val welritecPaymentTools = extraProvider.get() as WelritecPaymentTools
              val welritecPlatformTools = analyticsProvider.get() as WelritecPlatformTools
              // The same dependencies object fills both adapter arguments.
              val welritecNativePayMethodsComponent =
                  NativePayMethodsDependenciesAdapter(welritecNativePayMethodsDependencies,
              welritecNativePayMethodsDependencies)

              val nativePayMethodsScope =
                  NativePayMethodsScope()
              // Assignment order matters: each later provider receives scope fields as they stand
              // when it is built, so a field must be set before anything that captures it.
              nativePayMethodsScope.platformToolsProvider = PlatformToolsProvider(welritecPlatformTools, 6)
              nativePayMethodsScope.loggingToolsProvider = LoggingToolsProvider(welritecLoggingTools, 4)
              // Captures loggingToolsProvider as just assigned above; moving this line earlier
              // would pass the field's prior value instead.
              nativePayMethodsScope.paymentControllerProvider =
                  CachingProvider.of(SingleSourceProvider(nativePayMethodsScope.loggingToolsProvider, 22))
              // Depends on paymentControllerProvider twice, directly and through
              // SingleSourceProvider, plus logging tools, so those three assignments must precede
              // it.
              nativePayMethodsScope.invoiceHolderProvider =
                  CachingProvider.of(TripleProvider(nativePayMethodsScope.paymentControllerProvider,
                  SingleSourceProvider(nativePayMethodsScope.paymentControllerProvider, 21),
                  nativePayMethodsScope.loggingToolsProvider, 6))
              nativePayMethodsScope.interactorProvider = QuadrupleProvider(nativePayMethodsScope.platformToolsProvider,
                  nativePayMethodsScope.invoiceHolderProvider, DependenciesAdapterProvider(
                  welritecNativePayMethodsComponent, 4), nativePayMethodsScope.loggingToolsProvider, 7)
              // torlaNorHolderProvider wraps DefaultsFactory.instance rather than any of the
              // passed-in tools.
              nativePayMethodsScope.torlaNorHolderProvider = CachingProvider.of(DefaultsFactory.instance)
              // These instance wrappers let controllerFactory take the raw tools as providers.
              nativePayMethodsScope.domainToolsInstance = InstanceProvider.of(welritecDomainTools)
              nativePayMethodsScope.loggingToolsInstance = InstanceProvider.of(welritecLoggingTools)
              nativePayMethodsScope.paymentToolsInstance = InstanceProvider.of(welritecPaymentTools)
              nativePayMethodsScope.platformToolsInstance = InstanceProvider.of(welritecPlatformTools)
              // Built from three adapter providers over the same component; combinedProvider and
              // controllerFactory read it, so it must be set first.
              nativePayMethodsScope.dependenciesProvider =
                  TripleProvider(DependenciesAdapterProvider(welritecNativePayMethodsComponent, 5),
                  DependenciesAdapterProvider(welritecNativePayMethodsComponent, 1),
                  DependenciesAdapterProvider(welritecNativePayMethodsComponent, 6), 5)

              // adapterSourceProvider and combinedProvider are locals passed only to
              // controllerFactory, not stored in the scope.
              val adapterInstance = InstanceProvider.of(welritecNativePayMethodsComponent)
              val adapterSourceProvider = SingleSourceProvider(adapterInstance, 20)
              val combinedProvider = TripleProvider(DependenciesAdapterProvider(welritecNativePayMethodsComponent, 0),
                  nativePayMethodsScope.dependenciesProvider, nativePayMethodsScope.paymentControllerProvider, 4)
              val secondAdapterProvider = DependenciesAdapterProvider(welritecNativePayMethodsComponent, 2)
              val thirdAdapterProvider = DependenciesAdapterProvider(welritecNativePayMethodsComponent, 3)
              // Mixes three DomainToolsProvider wrappers with the adapter, payment controller and
              // logging providers; secondAdapterProvider is shared with controllerFactory.
              val sextupleProvider = SextupleProvider(DomainToolsProvider(welritecDomainTools, 12),
                  secondAdapterProvider, DomainToolsProvider(welritecDomainTools, 13),
                  nativePayMethodsScope.paymentControllerProvider, nativePayMethodsScope.loggingToolsProvider,
                  DomainToolsProvider(welritecDomainTools, 15), 4)
              // Takes fourteen providers plus a trailing 1, and fills the
              // NativePayMethodsController slot of the index-5 DependencyProvider below.
              val controllerFactory = WelriTecNativePayMethodsViewModel_Factory(
                  nativePayMethodsScope.domainToolsInstance, nativePayMethodsScope.loggingToolsInstance,
                  nativePayMethodsScope.paymentToolsInstance, nativePayMethodsScope.platformToolsInstance,
                  nativePayMethodsScope.dependenciesProvider, adapterSourceProvider, combinedProvider,
                  nativePayMethodsScope.invoiceHolderProvider, secondAdapterProvider, thirdAdapterProvider,
                  nativePayMethodsScope.torlaNorHolderProvider, nativePayMethodsScope.paymentControllerProvider,
                  sextupleProvider, NetworkToolsProvider(welritecNetworkTools, 3), 1)

              // Recursive use with index 5: interactor, payment ways holder, invoice holder,
              // payment controller, controllerFactory, logging tools and DomainToolsProvider(…,
              // 14) fill the slots cast as NativePayMethodsInteractor, TorlaNorHolder,
              // InvoiceHolder, PaymentController, NativePayMethodsController, WelritecLoggerFactory
              // and DeeplinkParser.
              nativePayMethodsScope.viewModelProvider =
                  CachingProvider.of(DependencyProvider(nativePayMethodsScope.interactorProvider,
                  nativePayMethodsScope.torlaNorHolderProvider, nativePayMethodsScope.invoiceHolderProvider,
                  nativePayMethodsScope.paymentControllerProvider, controllerFactory,
                  nativePayMethodsScope.loggingToolsProvider, DomainToolsProvider(welritecDomainTools, 14), 5))

              // Returns the scope, not a view model; the index-5 view model is only constructed
              // when viewModelProvider.get() is called.
              return nativePayMethodsScope
        }
      }
    }

  }
