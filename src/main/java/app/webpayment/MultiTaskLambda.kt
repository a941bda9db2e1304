/*
 * Bundles many unrelated no-argument actions into one Function0: the integer kind picks a branch,
 * and target, cast to the type that branch expects, is its only input. Branches range from log
 * messages and token masking to registering a file for exclusive use, draining metric batches,
 * picking a payment way from widget listeners and building a NavController bound to a host
 * fragment. The lambda keeps only its two constructor values; any shared state lives in the locked
 * companions some branches touch. A kind outside 0..28 falls to the last branch, which expects a
 * Timestamp, and a target of the wrong type fails at its cast.
 */
package app.webpayment

import android.content.Intent
import android.os.Build
import androidx.fragment.app.W_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.c0_2
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistry
import app.info.AppInfoProvider
import app.input.PackageFlags
import app.keys.TaggedKey
import app.network.config.RuntimeWrapper
import app.network.tls.TlsConnection
import app.welritec.PaymentEvent
import app.payment.model.TokenHolder
import app.render.MediaCoordinator
import app.storage.SharedFileStore
import app.support.MetricsSender
import app.support.ObjectProvider
import app.templates.TemplateStorage
import app.theme.ThemeConfig
import app.time.Timestamp
import app.tracing.traceIdFromHeaders
import app.ui.LayoutInfo
import app.upload.MetricsJob
import app.util2.CommonUtils
import app.values.ValueHolder
import app.jallerix.ui.JalleRixCheckboxWidget
import app.ways.mobile.MobileWidget
import app.ways.sbolpay.SbolPayWidget
import app.ways.tinkoff.TinkoffWidget
import app.ways.webpay.WebPayWidget
import app.web.WebRequest
import com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import kotlinx.coroutines.asCoroutineDispatcher
import metrics.BatchResult
import metrics.MetricsDbHelper
import metrics.SentValues
import metrics.VersionName
import torlanor.PaymentWay
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.concurrent.Executors

// Several small lambdas merged into one class; [kind] selects which body runs.
class MultiTaskLambda(val kind: Int, val target: Any?) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> "initWebPaymentViewModel: ${target as WebPaymentViewObject }"
        1 -> {
            // The absolute path is the key in the shared set, so two stores on the same path
            // collide even when built from different File objects.
            val file = (target as SharedFileStore).produceFile()
            val absolutePath = file.absolutePath
            // The lock makes the check and the add one step; without it two threads could both
            // find the path missing and both register it.
            synchronized(SharedFileStore.lock) {
                SharedFileStore.activeFiles.contains(absolutePath).let {
                    // A duplicate path throws, and the path already in the set stays registered.
                    if (!it) SharedFileStore.activeFiles.add(absolutePath) else {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $file. " +
                                    "You should either maintain your DataStore as a singleton or confirm that there " +
                                    "is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                }
            }
            file
        }
        2 -> {
            // A null holder or null value becomes an empty string, which falls into the
            // short-token case.
            val validate = (target as TokenHolder?)?.value ?: ""
            // Example: a 20-character token prints characters 0-7, a star and characters 12-19 (17
            // characters); a token of 16 or fewer characters prints nothing after the equals sign.
            val length = validate.length
            // Long tokens are masked: first 8 and last 8 characters only
            "Validate token = ${if (length > 16)
                validate.substring(0, 8) + "*" + validate.substring(length - 8)
            else ""}"
        }
        // Throws if the session is null, and a peer certificate that is not X.509 fails the cast.
        3 -> (target as TlsConnection).session!!.certificates().map { it as X509Certificate }
        // Request log line: the trace id from the headers in brackets, then the method and the
        // URL.
        4 -> "--> [${(target as WebRequest).traceIdFromHeaders()}] ${W_2.y(target.method)} ${target.url}"
        5 -> run {
            try {
                // Returns a new MD5 digest; if the platform lacks MD5 the failure goes to the
                // storage's error reporter and the result is null, so callers must handle null.
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                (target as TemplateStorage).errorReporter.report(IllegalStateException("Storage cannot work with templates!", e))
                null
            }
        }
        6 -> {
            (target as JalleRixCheckboxWidget).listener?.let { listener ->
                com.bumptech.glide.c.i(listener.analytics, PaymentEvent.BISTRO_CHOSEN)
                listener.waySelector.select(PaymentWay.BISTRO)
            }
            Unit
        }
        // Joins base, optional tag and suffix with '#': base "a", tag "t", suffix "s" gives
        // "a#t#s", while an empty tag gives "a#s", so only the tag's separator is dropped.
        7 -> (target as TaggedKey).let { decoder ->
            "${decoder.base}${decoder.tag.let {
                if (it.length > 0) "#$it"
                else ""
            }}#${decoder.suffix}"
        }
        8 -> (target as ValueHolder).value
        9 -> CommonUtils.isRtlLayout(target as LayoutInfo)
        // Runs the runnable on the calling thread and returns Unit.
        10 -> (target as Runnable).run()
        11 -> Q_2.h(target as c0_2)
        12 -> "onNewIntent intent: ${target as Intent}"
        13 -> {
            (target as MobileWidget).listener?.let { listener ->
                com.bumptech.glide.c.i(listener.analytics, PaymentEvent.MOBILE_CHOSEN)
                // Same pattern as kind 6, with the mobile event and way.
                listener.waySelector.select(PaymentWay.MOBILE)
            }
            Unit
        }
        14 -> (target as MetricsJob).let { generatorHolder ->
            with (generatorHolder.coordinator as MediaCoordinator) {
                // The whole drain runs under the coordinator lock, so two drains cannot interleave
                // batches.
                synchronized(MediaCoordinator.lock) {
                    // Drains pending batches until none are left
                    while (true) {
                        val enqueue = (delegate as MediaCoordinator).uploadPendingMetrics()
                        // NONE ends the loop; a SentValues result is sent, and any other result
                        // just moves on, so the loop stops only when uploadPendingMetrics reports
                        // NONE.
                        if (enqueue == BatchResult.NONE) break
                        if (enqueue is SentValues) {
                            (state as MetricsSender).send(enqueue.values)
                        }
                        com.bumptech.glide.c.t0()
                    }
                }
            }
            Unit
        }
        // The path starts with a slash, so resolve replaces any path the base has instead of
        // appending to it.
        15 -> URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
        // Any exception from the lookup, such as a missing package, becomes null instead of
        // propagating.
        16 -> (target as AppInfoProvider).let { provider ->
            runCatching {
                val manager = provider.context.packageManager
                val name = provider.context.packageName
                (if (Build.VERSION.SDK_INT >= 33) {
                    manager.getPackageInfo(name, PackageFlags.none())
                } else {
                    manager.getPackageInfo(name, 0)
                }).versionName
            }.getOrNull()?.let { versionName -> VersionName(versionName) }
        }
        17 -> ((target as ObjectProvider).openHelper as MetricsDbHelper).writableDatabase.apply {
            // Write-ahead logging is switched on before the database is returned, letting reads
            // run alongside a write.
            enableWriteAheadLogging()
        }
        18 -> {
            val theme = (target as ThemeConfig).theme.code()
            // Codes 1-3 map to names for a log message; every other code prints the text "null".
            val themeName = when (theme) {
                1 -> "DEFAULT_DARK"
                2 -> "LIGHT"
                3 -> "NIGHT_BLUE"
                else -> "null"
            }
            "validateOrWrapWithDefaultTheme theme($themeName)"
        }
        // Unlike kinds 6, 13 and 20, this selection records no analytics event.
        19 -> {
            (target as SbolPayWidget).listener?.let { listener ->
                listener.waySelector.select(PaymentWay.SBOLPAY)
            }
            Unit
        }
        20 -> {
            (target as TinkoffWidget).listener?.let { listener ->
                com.bumptech.glide.c.i(listener.analytics, PaymentEvent.TINKOFF_CHOSEN)
                listener.waySelector.select(PaymentWay.TINKOFF)
            }
            Unit
        }
        // Kinds 21 and 22 expose an iterator over an array or over any Iterable.
        21 -> (target as Array<*>).iterator()
        22 -> (target as Iterable<*>).iterator()
        23 -> {
            (target as WebPayWidget).listener?.let { listener ->
                listener.waySelector.select(PaymentWay.WEBPAY)
            }
            Unit
        }
        24 -> (target as NavController).let { controller ->
            NavInflater(controller.a, controller.u)
        }
        // Forces the lazy value on first access; a value that is not a List fails the cast.
        25 -> (target as Lazy<*>).value as List<*>
        // Builds a NavController for the host fragment; a null from A() throws before any
        // controller exists.
        26 -> (target as NavHostFragment).let { navHostFragment ->
            val context = navHostFragment.A() ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            NavController(context).apply {
                // The swap runs only when the stored fragment differs, so repeated calls with the
                // same fragment skip it.
                if (navHostFragment != n_3) {
                    n_3?.s()?.f(r)
                    n_3 = navHostFragment
                    navHostFragment.O.a(r)
                }
                val owner = navHostFragment.n()
                // Replacing the stored view model is allowed only while g is empty; otherwise it
                // throws, as the message states.
                if (o != ObjectProvider(owner, NavControllerViewModel.e, 0).get(NavControllerViewModel::class.java)) {
                    g.isEmpty().let { isEmpty ->
                        if (isEmpty) {
                            o = ObjectProvider(owner, NavControllerViewModel.e, 0).get(NavControllerViewModel::class.java)
                        } else {
                            throw IllegalStateException("ViewModelStore should be set before setGraph call")
                        }
                    }
                }
                // The dialog navigator is added before the fragment navigator, and both take the
                // same two values from the host fragment.
                val dialogNavigator = DialogFragmentNavigator(navHostFragment.f0(), navHostFragment.z())
                u.a(dialogNavigator)
                // Falls back to the default container id when none is set
                val fragmentNavigator = FragmentNavigator(navHostFragment.f0(), navHostFragment.z(), navHostFragment.x.let { id ->
                    if (id == 0 || id == -1) 2131362642 else id
                })
                u.a(fragmentNavigator)
                (navHostFragment.S.e as SavedStateRegistry).c("android-support-nav:fragment:navControllerState")?.let { navState ->
                    navState.classLoader = context.classLoader
                    d = navState.getBundle("android-support-nav:controller:navigatorState")
                    e = navState.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackMap = m
                    // Clearing first means entries held before the restore do not survive it.
                    backStackMap.clear()
                    val backStackIdsIntArray = navState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIdsArrayList = navState.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and string ids are paired by position, and the step is
                    // skipped when either array is missing.
                    backStackIdsIntArray?.let { backStackIdsList ->
                        backStackIdsArrayList?.let { backStackIds ->
                            var num = 0
                            // Example: ids [5, 9] with ["x", "y"] store l[5] = "x" and l[9] = "y".
                            backStackIdsList.forEach {
                                l[it] = backStackIds[num++]
                            }
                        }
                    }
                    // For each saved id the stored entries are rebuilt in order into a deque; ids
                    // with no saved array are skipped.
                    navState.getStringArrayList("android-support-nav:controller:backStackStates")?.forEach { id ->
                        (navState.getParcelableArray("android-support-nav:controller:backStackStates:$id")?.let { parcelableArray ->
                            ArrayDeque<NavBackStackEntryState>(parcelableArray.size).apply {
                                parcelableArray.forEach {
                                    addLast(it as NavBackStackEntryState)
                                }
                            }
                        })?.let { backStackMap[id] = it }
                    }
                    f = navState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                (navHostFragment.S.e as SavedStateRegistry).j("android-support-nav:fragment:navControllerState", androidx.activity.e(4, this))
                (navHostFragment.S.e as SavedStateRegistry).c("android-support-nav:fragment:graphId")?.let { graphState ->
                    navHostFragment.Z = graphState.getInt("android-support-nav:fragment:graphId")
                }
                (navHostFragment.S.e as SavedStateRegistry).j("android-support-nav:fragment:graphId", androidx.activity.e(5, navHostFragment))
                // A graph id restored from saved state takes precedence over the one in the
                // fragment arguments.
                navHostFragment.Z.let { id ->
                    if (id != 0) {
                        s(B.value.b(id), null)
                    } else {
                        val args = navHostFragment.g
                        // A missing argument bundle or key gives 0, which means no graph is set.
                        val graphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                        val startArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        if (graphId != 0) {
                            s(B.value.b(graphId), startArgs)
                        }
                    }
                }
            }
        }
        // Returns null without calling resolve when the handle is null.
        27 -> (target as RuntimeWrapper).let { runtimeWrapper -> runtimeWrapper.runtime.handle?.resolve() }
        // Each call creates a new single-thread executor using threads from a_2() and wraps it as
        // a coroutine dispatcher.
        28 -> Executors.newSingleThreadExecutor(androidx.emoji2.text.a_2()).asCoroutineDispatcher()
        else -> Calendar.getInstance(Timestamp.TIME_ZONE).apply { timeInMillis = (target as Timestamp).millis }
    }
}
