// Library-internal parts of StoreClient.kt, kept out of the build: Glide model loaders, the emoji2
// font loader, a connectivity provider and a media codec factory merged into the banner listener.
package app.loader

import app.listeners.FavoriteSyncTask
import model.InvoiceAppliedLoyaltyJsonCompanion
import model.InvoiceLoyaltyJson
import model.ModelLoader
import model.ModelLoaderFactory
import model.ResourceLoader
import inject.Provider
import codec.FavoriteRequestTask
import codec.MediaCodecAdapter
import codec.MediaCodecAdapterFactory
import core.AppState
import media.MediaLog
import media.PlatformUtils
import mime.MimeTypeUtil
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import androidx.emoji2.text.j_2
import com.bumptech.glide.e
import com.bumptech.glide.manager.q_2
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Serves several roles from one object, chosen by an integer type code fixed at construction: it
 * builds model loaders, opens, describes and closes raw resources, starts a queued background
 * task, hands out the connectivity service and picks a codec adapter factory by platform level.
 * The type code decides which class getResourceType reports, how openResource opens a resource id,
 * how close2 releases the result and which loader buildLoader returns, so these must be called on
 * an instance built with the code the caller expects. The stored context feeds the loaders, the
 * service lookup and the codec feature check.
 */
class StoreClient : ModelLoaderFactory, j_2, Provider, BannerAdEventListener, MediaCodecAdapterFactory {
    /**
     * Type 13 keeps the context exactly as passed, after reading AppState.INSTANCE; every other
     * type, including 10, keeps only its application context, which lives as long as the process.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            10 -> this.context = context.applicationContext
            13 -> {
                // Reading the shared instance makes sure its class is initialised
                AppState.INSTANCE
                this.context = context
            }
            else -> this.context = context.applicationContext
        }
    }

    override fun a(callback: e) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer", 0)
        // With no core threads, at most one thread and an unbounded deque, submitted tasks queue
        // up and run one after another on a single worker that exits after 15 idle seconds.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, java.util.concurrent.LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(FavoriteSyncTask(this, callback, executor, 1))
    }

    @Throws(IOException::class)
    fun close2(data: Any?) {
        // The branch must match the type used by openResource: type 1 closes a file descriptor,
        // type 2 only casts and accepts null because a Drawable has nothing to close, and every
        // other type closes a stream. Data of another class throws ClassCastException.
        when (type) {
            1 -> (data as AssetFileDescriptor).close()
            2 -> data as Drawable?
            else -> (data as java.io.InputStream).close()
        }
    }

    @Throws(IOException::class)
    override fun createMediaCodecAdapter(configuration: FavoriteRequestTask): MediaCodecAdapter {
        val sdkInt = PlatformUtils.sdkInt
        // The asynchronous adapter is chosen on API 31 and above, or on API 28 to 30 when a
        // context is present and the package manager reports the named system feature. API 29
        // without that feature, or any API below 28, falls through to the other factory.
        if (sdkInt >= 23 && (sdkInt >= 31 || !(context == null || sdkInt < 28 || !context!!.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")))) {
            val trackType = MimeTypeUtil.trackTypeOf(configuration.format.mimeType)
            MediaLog.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + PlatformUtils.trackTypeName(trackType))
            val asyncFactory = q_2(trackType)
            asyncFactory.c = true
            return asyncFactory.c(configuration)
        }
        return com.google.android.material.search.b_2().c(configuration)
    }

    fun getResourceType(): Class<*> {
        // Returns the class that openResource produces and close2 expects for the same type code.
        return when (type) {
            1 -> AssetFileDescriptor::class.java
            2 -> Drawable::class.java
            else -> java.io.InputStream::class.java
        }
    }

    fun openResource(resources: Resources, resId: Int, theme: Resources.Theme?): Any? {
        // Only type 2 uses the theme and the stored context; type 1 and the rest read the raw
        // resource straight from the given Resources.
        return when (type) {
            1 -> resources.openRawResourceFd(resId)
            2 -> {
                android.support.v4.media.session.b_2.p(context, context, resId, theme)
            }
            else -> resources.openRawResource(resId)
        }
    }

    override fun get(): Any? {
        // Looks up the connectivity system service through the stored context; a null context
        // fails at the non-null assertion.
        return context!!.getSystemService("connectivity") as ConnectivityManager?
    }

    override fun buildLoader(factory: InvoiceLoyaltyJson): ModelLoader {
        // Types 1 to 3 wrap this object itself as the resource opener, so its type code then
        // drives openResource and close2. Types 5 and 6 ask the factory for an Integer-keyed
        // loader producing file descriptors or streams and wrap that instead; only these two use
        // the factory. Types 4, 7 and any other code return the companion loader with codes 0, 1
        // and 2.
        return when (type) {
            1 -> ResourceLoader(context, this)
            2 -> ResourceLoader(context, this)
            3 -> ResourceLoader(context, this)
            4 -> InvoiceAppliedLoyaltyJsonCompanion(context, 0)
            5 -> {
                val loader = factory.build(Int::class.javaObjectType, AssetFileDescriptor::class.java)
                ResourceLoader(context, loader)
            }
            6 -> {
                val loader = factory.build(Int::class.javaObjectType, java.io.InputStream::class.java)
                ResourceLoader(context, loader)
            }
            7 -> InvoiceAppliedLoyaltyJsonCompanion(context, 1)
            else -> InvoiceAppliedLoyaltyJsonCompanion(context, 2)
        }
    }

}
