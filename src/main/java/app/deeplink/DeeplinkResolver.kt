/*
 * Answers whether any installed activity can open a deeplink. It turns the string into an
 * ACTION_VIEW intent and asks the package manager for matching activities, returning true when
 * there is at least one match.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import app.input.PackageFlags

class DeeplinkResolver(val appContext: Context) {

    fun canHandleDeeplink(deeplink: String): Boolean {
        fun getIntentForDeeplink(deeplink: String): Intent {
            val uri = Uri.parse(deeplink)
            return Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val intent = getIntentForDeeplink(deeplink)

        fun handleQueryPackage(intent: Intent): List<ResolveInfo> {
            val packageManager: PackageManager = appContext.packageManager
            // From API 33 the query uses the flags from PackageFlags.matchFlags(). Older releases
            // pass 0, so no extra match flags apply.
            return if (Build.VERSION.SDK_INT >= 33) {
                packageManager.queryIntentActivities(intent, PackageFlags.matchFlags())
            } else {
                packageManager.queryIntentActivities(intent, 0)
            }
        }

        return handleQueryPackage(intent).isNotEmpty()
    }
}
