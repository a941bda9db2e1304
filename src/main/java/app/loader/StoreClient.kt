/*
 * Banner ad callbacks for the Yandex Mobile Ads SDK in which only the impression event does any
 * work; every other event is an empty handler.
 */
package app.loader

import app.dispatch.DispatchRunnable
import android.content.Context
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * Listener of the screens' banner ads; an impression is reported on a new thread.
 */
class StoreClient : BannerAdEventListener {
    val type: Int
    val context: Context?

    constructor(context: Context?, type: Int, flag: Boolean) {
        this.type = type
        this.context = context
    }

    override fun onAdLoaded() {}

    override fun onAdFailedToLoad(error: AdRequestError) {}

    override fun onImpression(data: ImpressionData?) {
        // Each impression starts a separate thread, so the SDK callback returns at once; the
        // runnable gets this listener (with its type and context), the code 25 and the data, which
        // may be null.
        Thread(DispatchRunnable(this, 25, data)).start()
    }

    override fun onAdClicked() {}

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}
}
