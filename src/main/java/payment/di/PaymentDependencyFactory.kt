/*
 * Maps an integer index to one construction recipe, so one InstanceFactory class can produce many
 * dependency types. Each get call asks delegate for one input, casts it to the type the chosen
 * branch expects and wraps it in a new object, so a delegate of the wrong type fails with
 * ClassCastException only when get runs. Some outputs are other indexes' inputs: the
 * WelritecStateManager from the fallback branch is what indexes 16, 17 and 21 consume, and the
 * HttpClientProvider from index 19 is what index 18 consumes.
 */
package payment.di

import android.content.Context
import app.payment.errors.PaymentErrorRouter
import app.payment.log.PaymentLogger
import app.selector.PaymentMethodSelectorHolder
import app.state.WelritecStateHolder
import app.state.WelritecStateManager
import app.state.access.WelritecStateReader
import app.state.access.WelritecStateWriter
import cardsdata.CardsDataSource
import cardsdomain.CardsInteractor
import certificates.CertificatesLoader
import client.ClientHolder
import config.FeatureFlags
import config.PaylibNativeDependenciesWrapper
import device.DeviceInfoProvider
import http.HttpClientFactory
import http.HttpClientProvider
import injection.InstanceFactory
import internaldeps.InternalDependenciesProvider
import orders.OrderStateFactory
import welritec.navigation.WelritecRouter
import paylibpayment.WelritecPaymentDependencies
import payments.PaymentsInteractor
import paymentstatus.PaymentStatusProvider
import torlanor.SelectionHolder
import paymentwaysdata.TorlaNorRepository
import platform.ContextHolder
import platform.ContextResources
import provision.InstanceProvider
import resources.ResourceProvider
import ssl.SslContextProvider
import ssl.SslProvider
import ssl.SslProviderFactory
import suppliers.LazySupplier

/**
 * delegate is a var so it can be assigned after construction, while index is fixed. Every branch
 * except 12 dereferences delegate with !!, so get throws NullPointerException there while no
 * delegate is set.
 */
class PaymentDependencyFactory(var delegate: InstanceProvider<*>?, val index: Int) : InstanceFactory<Any?> {
  override fun `get`(): Any? {
    // Any index outside 0 to 21, negative ones included, reaches the last branch and builds a
    // WelritecStateManager.
    val result = when (index) {
      0 -> PaymentMethodHolder(delegate!!.get() as PaymentMethodSelectorHolder)
      1 -> PaymentStatusProvider(delegate!!.get() as PaymentLogger)
      2 -> ResourceProvider(delegate!!.get() as Context)
      3 -> OrderStateFactory(delegate!!.get() as FeatureFlags)
      4 -> PaymentMethodSelectorHolder(delegate!!.get() as PaymentLogger)
      5 -> DeviceInfoProvider(delegate!!.get() as Context)
      6 -> ClientHolder((delegate!!.get() as InternalDependenciesProvider).internalDependencies.value.provideClient())
      7 -> InternalDependenciesProvider(delegate!!.get() as WelritecPaymentDependencies)
      8 -> ContextHolder(delegate!!.get() as Context)
      9 -> ContextResources(delegate!!.get() as Context)
      10 -> PaymentsInteractor(delegate!!.get() as PaymentLogger)
      11 -> CardsInteractor(delegate!!.get() as CardsDataSource)
      // Acts as a delegating provider once a delegate has been set.
      12 -> (delegate ?: throw IllegalStateException()).get()
      13 -> SelectionHolder(delegate!!.get() as TorlaNorRepository)
      14 -> PaymentErrorRouter(delegate!!.get() as WelritecRouter)
      15 -> run {
        val _delegate_ = delegate!!.get() as SslProviderFactory
        val certificateIds = listOf(2131951620, 2131951624, 2131951621, 2131951622)
        // lazy defers running the loader until the value is first read; the same 25 goes to both
        // the loader and the LazySupplier.
        val certificates = lazy(CertificatesLoader(certificateIds, 25, _delegate_))
        SslProvider(
          LazySupplier(25, certificates),
          true,
          _delegate_.settings
        )
      }
      16 -> WelritecStateReader(delegate!!.get() as WelritecStateManager)
      17 -> WelritecStateWriter(delegate!!.get() as WelritecStateManager)
      18 -> HttpClientFactory(delegate!!.get() as HttpClientProvider)
      19 -> HttpClientProvider(delegate!!.get() as SslContextProvider)
      // Index 20 still calls the delegate, then yields null whatever it returned.
      20 -> {
        delegate!!.get() as PaylibNativeDependenciesWrapper
        null
      }
      21 -> WelritecStateHolder(delegate!!.get() as WelritecStateManager)
      else -> WelritecStateManager(delegate!!.get() as PaymentLogger)
    }
    return result
  }

  /**
   * The no-argument form gives index 12 with no delegate, so get throws IllegalStateException
   * until delegate is assigned.
   */
  constructor() : this(null, 12)
}
