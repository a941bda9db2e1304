/*
 * Stateless static helpers for account sessions, soft keyboard control, in-place bitmap blurring
 * and hex encoding. Login and logout post JSON to the auth service through AnimeApi and report
 * failures to AppMetrica instead of throwing. Logout then clears the stored session keys from
 * App.preferences and switches the navigation menu back to its logged-out state. The keyboard
 * helpers both reach InputMethodManager through the application context.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.inputmethod.InputMethodManager
import api.AnimeApi
import io.appmetrica.analytics.AppMetrica
import org.json.JSONObject
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.R

abstract class CommonUtils {

    companion object {
        /**
         * Sends the credentials as a JSON object and returns whatever AnimeApi.post returns; any
         * exception is reported under "Authorisation" and yields an empty string.
         */
        @JvmStatic
        fun logIn(context: Context?, login: String?, password: String?): String {
            return try {
                val jsonObject = JSONObject()
                jsonObject.put("login", login)
                jsonObject.put("password", password)
                AnimeApi.post(
                    context,
                    "https://auth.service.example/v1/login",
                    jsonObject
                )
            } catch (e: Exception) {
                AppMetrica.reportError("Authorisation", e)
                ""
            }
        }

        @JvmStatic
        fun logOut(context: Context) {
            // A failed server logout is only reported, so the local session below is always
            // cleared.
            try {
                AnimeApi.post(
                    context,
                    "https://auth.service.example/v1/logout",
                    JSONObject()
                )
            } catch (e: java.lang.Exception) {
                AppMetrica.reportError("Authorisation", e)
            }
            App.preferences.remove("accessToken")
            App.preferences.remove("refreshToken")
            App.preferences.remove("isAuthorized")
            App.preferences.remove("user_login")
            App.preferences.remove("skip_auth")
            App.preferences.remove("user_status")
            App.preferences.remove("favorites_count")
            App.preferences.remove("user_photo")
            // save() persists the removals; without it they may not be kept.
            App.preferences.save()
            // Any exception from the menu update is swallowed, so logout still finishes when the
            // menu cannot be reached.
            try {
                MainActivity.navigationView.menu.findItem(R.id.nav_domains).setIcon(R.drawable.ic_login)
                MainActivity.navigationView.menu.findItem(R.id.nav_domains)
                    .setTitle(R.string.menu_bottom_login)
                MainActivity.navigationView.menu.findItem(R.id.nav_bookmarks)
                    .setVisible(false)
            } catch (ignored: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun hideKeyboard(view: View) {
            (view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }

        /**
         * Blurs src in place by running the blur into a second allocation and copying the result
         * back. The finally block frees whatever was created, even if a step throws.
         */
        @JvmStatic
        fun blurBitmap(context: Context?, src: Bitmap, radius: Int) {
            var rs: RenderScript? = null
            var input: Allocation? = null
            var output: Allocation? = null
            var blur: ScriptIntrinsicBlur? = null
            try {
                rs = RenderScript.create(context)
                rs.setMessageHandler(RenderScript.RSMessageHandler())
                input = Allocation.createFromBitmap(
                    rs,
                    src,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT
                )
                // The output has the same type as the input, so copyTo can write it back into src.
                output = Allocation.createTyped(rs, input!!.type)
                // U8_4 means four 8-bit channels per pixel.
                blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                blur.setInput(input)
                blur.setRadius(radius.toFloat())
                blur.forEach(output)
                output.copyTo(src)
            } finally {
                if (rs != null) rs.destroy()
                if (input != null) input.destroy()
                if (output != null) output.destroy()
                if (blur != null) blur.destroy()
            }
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val methCall = StringBuilder(2 * bytes.size)
            // Each byte becomes two lowercase hex digits, and negative bytes print unsigned. For
            // example, bytes 0x0f and -1 give "0fff".
            for (i in bytes.indices) {
                val string = java.lang.String.format("%02x", bytes[i])
                methCall.append(string)
            }
            return methCall.toString()
        }



        @JvmStatic
        fun showKeyboard(view: View) {
            // Focus is requested first so that showSoftInput targets this view.
            view.requestFocus()
            val inputMethodManager = view.context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
