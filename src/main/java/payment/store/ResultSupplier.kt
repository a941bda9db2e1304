/*
 * Packs many unrelated zero-argument actions into one function object. The id picks a branch of
 * invoke, and target is cast to the type that branch expects. A mismatched id and target pairing
 * fails with ClassCastException only when invoke runs, not at construction. Most branches just
 * build a log message from target, so the string is built only when invoked. Others run side
 * effects on fragments, view models or a database opener and return Unit, or compute and return a
 * value.
 */
package payment.store

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Build
import billing.BillingViewModel
import builderlambdas.BuilderLambda
import cards.CardAddition
import cardsscreen.CardsFragment
import closescreen.CloseFragment
import payment.state.DeeplinkDetails
import descriptorbuilders.DescriptorBuilders
import descriptors.BuiltDescriptor
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.OpenKind
import fallback.ComponentSource
import fallback.DefaultComponent
import flows.FlowSignals
import flowscreen.FlowController
import hashing.DescriptorHashing
import inject.InstanceProvider
import invoicedetails.InvoiceDetailsState
import invoices.InvoiceIdHolder
import keywordlist.KeywordList
import keywords.KeywordLoader
import paymentmethods.PaymentMethod
import paymentscreen.PaymentFragment
import popups.PopupController
import purchases.InvoiceStatus
import purchases.PurchaseModelUpdate
import resourcewrap.WrappedResources
import resourcewrap.WrappingContext
import resultscreen.ResultFragment
import routing.RouteEvent
import ru.rustore.sdk.billingclient.presentation.RuStoreBillingClientActivity
import serializers.PolymorphicTypeSerializer
import sqlite.DatabaseOpener
import startscreen.StartFragment
import storage.DatabaseAccess
import storage.StorageSettings
import styled.StyledComponent
import support.ProviderBridge
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Lambda

/**
 * Declared with arity 0 so it fits wherever a () -> Any? is expected; id and target stay fixed for
 * the object's life.
 */
internal class ResultSupplier(
    private val id: Int,
    private val target: Any?,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> {
            val source = target as AppVersionSource
            // Any exception from the package lookup, such as a missing package, is caught, and the
            // branch yields null instead of a version string.
            runCatching {
                val packageManager = source.context.packageManager
                val packageName = source.context.packageName
                // API 33 and above use the PackageInfoFlags overload, while older levels use the
                // int-flags call; both pass no extra flags.
                val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    packageManager.getPackageInfo(packageName, 0)
                }
                packageInfo.versionName
            }.getOrNull()
        }
        1 -> "create: got " + com.bumptech.glide.e.c(target as androidx.lifecycle.W_2)
        // Returns target itself with no cast, so a null target gives null.
        2 -> target
        3 -> "pushPaymentSuccessScreen " +
            (target as com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess.b_2?)
        4 -> {
            // The cast only checks the type: a target that is not a CardAddition throws, otherwise
            // the fixed message is returned and target is not used.
            target as CardAddition
            "addCard (via null)"
        }
        5 -> "pushInvoiceDetailsScreen actionButtonStyle(" +
            (target as com.sdkit.welritec.paylibnative.ui.common.view.b_2?) + ")"
        6 -> "pushPaymentErrorScreen " +
            (target as com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2?)
        7 -> "parseFinishDeeplink deeplinkDetails: " + (target as DeeplinkDetails?)
        8 -> {
            val fragment = target as StartFragment
            // Reading value forces the lazy view model to be created before start receives the
            // fragment's start arguments.
            fragment.viewModelLazy.value.start(fragment.startArgs)
            Unit
        }
        // Fetches the instance, casts it to StorageSettings and returns its value; any other
        // instance type throws.
        9 -> ((target as InstanceProvider).get() as StorageSettings).value
        10 -> ProviderBridge(target as RuStoreBillingClientActivity).get(BillingViewModel::class.java) as BillingViewModel
        11 -> "set invoiceId (" + (target as InvoiceIdHolder).invoiceId + ")"
        12 -> "getPaymentStatusForExecutedInvoice(waitSec: " + (target as Long?) + ") starting..."
        13 -> "getInvoiceStatus() completed " + (target as InvoiceStatus?)
        14 -> {
            val state = target as InvoiceDetailsState
            "getInvoiceDetails completed: invoice(" + state.invoice + ") loyaltyInfoState(" + state.loyaltyInfoState + ")"
        }
        15 -> {
            val kind = OpenKind
            val typeParameters = arrayOf<Descriptor>()
            val serializer = target as PolymorphicTypeSerializer
            // Builds a descriptor named kotlinx.serialization.Polymorphic with the open kind and
            // no type parameters, then pairs it with the serializer's base class as a contextual
            // descriptor.
            val descriptor = DescriptorBuilders.build(
                "kotlinx.serialization.Polymorphic",
                kind,
                typeParameters,
                BuilderLambda(11, serializer)
            )
            ContextualDescriptor(descriptor, serializer.baseClass)
        }
        16 -> "selectPaymentMethod(" + (target as PaymentMethod?) + ")"
        17 -> "createInvoiceForProduct createPurchaseModel.update: " + (target as PurchaseModelUpdate?)
        18 -> {
            val viewModel = (target as CloseFragment).viewModelLazy.value
            // The view model's job is cancelled with no cause before the router finishes; branch
            // 21 does the same for the cards screen.
            viewModel.job.cancel(null)
            viewModel.router.finish()
            Unit
        }
        19 -> {
            val descriptor = target as BuiltDescriptor
            // The hash covers both the descriptor and its type-parameter list.
            DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameters)
        }
        20 -> {
            FlowSignals.emit((target as PaymentFragment).viewModel().events)
            Unit
        }
        21 -> {
            val viewModel = (target as CardsFragment).viewModel()
            viewModel.job.cancel(null)
            viewModel.router.finish()
            Unit
        }
        // Falls back to a new DefaultComponent whenever the component is null or not a
        // StyledComponent.
        22 -> (target as ComponentSource).component as? StyledComponent ?: DefaultComponent()
        23 -> {
            val loader = target as KeywordLoader
            // Any failure while opening the raw resource, reading it or decoding the JSON yields
            // an empty set.
            runCatching {
                val stream = loader.context.resources.openRawResource(2131951619)
                val reader = BufferedReader(InputStreamReader(stream, "UTF8"))
                val json = loader.json
                val text = reader.readText()
                val words = (json.decode(
                    com.bumptech.glide.e.X(json.module, kotlin.jvm.internal.t_2.b(KeywordList::class.java)),
                    text
                ) as KeywordList).words
                // The fixed marker is replaced case-sensitively in each word, then duplicates
                // collapse into a set, so two words that differ only by the marker become one
                // entry.
                words.map { it.replace("\ud83d\udd12", String(charArrayOf('s', 'b', 'e', 'r')), false) }.toSet()
            }.getOrDefault(emptySet())
        }
        24 -> {
            (target as FlowController).router.navigate(RouteEvent.CLOSE)
            Unit
        }
        25 -> WrappedResources(WrappingContext.superResources(target as WrappingContext))
        26 -> {
            (target as ResultFragment).viewModel().closeScreen()
            Unit
        }
        27 -> {
            (target as PopupController).dismiss()
            Unit
        }
        28 -> {
            val bridge = (target as DatabaseAccess).connection as ProviderBridge
            val opener = bridge.delegate as DatabaseOpener
            // While holding the opener's lock, the code stores the writable database, raises the
            // open count by one and registers the calling thread, so other holders of the lock see
            // all three updates together; the !! throws if the stored database is null.
            val database = synchronized(opener) {
                opener.database = (opener.openHelper as SQLiteOpenHelper).writableDatabase
                opener.openCount++
                (opener.activeThreads as LinkedHashSet<Thread>).add(Thread.currentThread())
                (opener.database as SQLiteDatabase?)!!
            }
            // Wrapping happens after the lock is released.
            bridge.wrap(database)
        }
        else -> "checkUrlLoading() uri.path(\"" + (target as Uri?)?.path + ")\""
    }
}
