/*
 * Routes taps from several screens through one View.OnClickListener and picks a behaviour by the
 * integer type fixed at construction. Each branch casts target and data to the classes it expects,
 * so a caller must pair each type with matching objects or onClick throws ClassCastException. The
 * catalogue branches check connectivity, start a background thread and then navigate to the anime
 * info screen with the id and title in a Bundle. The login, recovery and logout branches read
 * input fields and hand work to DispatchRunnable or FavoriteSyncTask. Registration posts to the
 * API and writes the session into App.prefs, and the fallback branch installs or downloads an app
 * update.
 */
package app.input

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import anime.ui.AnimeAdapter
import anime.ui.AnimeHolder
import app.util2.CommonUtils
import app.catalog.listeners.EventReportTask
import app.data.AnimeItem
import app.data.BookmarkItem
import app.data.EventData
import app.data.ScheduleItem
import app.data.StringTriple
import app.dispatch.DispatchRunnable
import app.holder.FragmentHolder
import app.json.ConnectivityUtils
import api.AnimeApi
import app.listeners.FavoriteSyncTask
import app.tasks.TaskRunnable
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputEditText
import io.appmetrica.analytics.AppMetrica
import java.io.File
import java.util.Base64
import java.util.Locale
import java.util.concurrent.Executors
import androidx.navigation.NavOptions
import androidx.core.content.ContextCompat
import org.json.JSONObject
import ru.welnenix.animevost_mobile.App
import ru.welnenix.animevost_mobile.LoginActivity
import ru.welnenix.animevost_mobile.MainActivity
import ru.welnenix.animevost_mobile.R
import ru.welnenix.animevost_mobile.fragments.AutorisationFragment
import ru.welnenix.animevost_mobile.fragments.DashboardFragment
import ru.welnenix.animevost_mobile.fragments.RegistrationFragment
import ru.welnenix.animevost_mobile.fragments.ScheduleFragment
import ru.welnenix.animevost_mobile.fragments.UpdateFragment

class ClickListener : View.OnClickListener {
    /**
     * Branch selector read on every tap. Types 3, 4, 5, 6, 7 and 8 open catalogue items, 2, 9 and
     * 10 belong to login and recovery, 11 is logout and 12 is registration. Any other value falls
     * to the update branch.
     */
    val type: Int
    /**
     * Owner object whose class depends on type: LoginActivity for 2, AnimeAdapter for 3, 5, 7 and
     * 8, AnimeHolder for 4 and 6, AutorisationFragment for 9 and 10, any Fragment for 11,
     * RegistrationFragment for 12 and UpdateFragment otherwise.
     */
    val target: Any?
    val data: Any?

    constructor(holder: RecyclerView.Adapter<*>, data: Any?, position: Int, type: Int) {
        this.type = type
        this.target = holder
        this.data = data
    }

    /**
     * General form. Data carries the payload the branch casts, for example EventData for 5 and 6,
     * a TextInputEditText for 2 and 10, a View for 9 and 11, or a File for the update branch.
     */
    constructor(target: Any?, type: Int, data: Any?) {
        this.type = type
        this.target = target
        this.data = data
    }

    /**
     * The casts at the top of each branch sit outside every try block, so a mismatched target or
     * data throws straight out of onClick.
     */
    override fun onClick(v: View) {
        when(type){
            6 -> {
                // EventData supplies the anime id from third and the title from first, and they
                // are passed under the anime_id and anime_title keys.
                val eventData = data as EventData
                val holder =  target as AnimeHolder
                // The AnimeHolder's nested holder provides both the view used to find the
                // NavController and the DashboardFragment that owns it.
                val view = holder.holder.view as View
                val fragment = holder.holder.fragment as DashboardFragment
                // When offline, only a toast is shown: no report thread starts and no navigation
                // happens.
                if(ConnectivityUtils.isOnline(fragment.context)){
                    try {
                        val args = Bundle()
                        args.putString("anime_id", eventData.third)
                        args.putString("anime_title", eventData.first)
                        // The report thread starts before navigate, so it still runs if navigation
                        // throws and the catch below shows the error toast.
                        Thread(EventReportTask(eventData, 0)).start()
                        Navigation.findNavController(view).navigate(R.id.animeInfoFragment, args, null)
                    } catch(e: Exception){
                        Toast.makeText(fragment.context, fragment.resources.getString(R.string.main_menu_error), Toast.LENGTH_SHORT).show()
                        AppMetrica.reportError("popularClickListener", e)
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            }
            // Same flow as type 6, but for a StringTriple reached through an AnimeHolder, and the
            // background work is TaskRunnable with code 26 instead of EventReportTask.
            4 -> {
                val show = data as StringTriple
                val holder =  target as AnimeHolder
                val view = holder.holder.view as View
                val fragment = holder.holder.fragment as DashboardFragment
                if(ConnectivityUtils.isOnline(fragment.context)){
                    try {
                        val args = Bundle()
                        args.putString("anime_id", show.third)
                        args.putString("anime_title", show.first)
                        Thread(TaskRunnable(26, show)).start()
                        Navigation.findNavController(view).navigate(R.id.animeInfoFragment, args, null)
                    } catch(e: Exception){
                        Toast.makeText(fragment.context, fragment.resources.getString(R.string.main_menu_error), Toast.LENGTH_SHORT).show()
                        AppMetrica.reportError("popularClickListener", e)
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            }
            // Password recovery from LoginActivity; data is the email field whose text is checked
            // here.
            2 -> {
                val activity = target as LoginActivity
                val emailInput = data as TextInputEditText
                // The dispatch thread starts before the emptiness check, so it starts even for an
                // empty field. The check only picks the toast and decides whether confirmDialog
                // closes.
                Thread(DispatchRunnable(activity, 8, emailInput)).start()
                // text!! throws NullPointerException if the field holds no Editable, and no try
                // surrounds this branch.
                if (emailInput.text!!.isNotEmpty()) {
                    Toast.makeText(activity, "Письмо для восстановления пароля отправлено", Toast.LENGTH_SHORT).show()
                    activity.confirmDialog.dismiss()
                } else {
                    Toast.makeText(activity, "Поле Email не заполнено", Toast.LENGTH_SHORT).show()
                }
            }
            // Login requires the device to be online and both email and password to be non-empty
            // before any work is queued.
            9 -> {
                val fragment = target as AutorisationFragment
                if(ConnectivityUtils.isOnline(fragment.context)){
                    if(fragment.emailInput.text!!.isNotEmpty() && fragment.passwordInput.text!!.isNotEmpty()){
                        val mainExecutor = ContextCompat.getMainExecutor(fragment.context)
                        val greenExecutor = Executors.newSingleThreadScheduledExecutor()
                        // FavoriteSyncTask receives the main-thread executor together with the
                        // fragment, the clicked view taken from data, and code 11.
                        greenExecutor.execute(FavoriteSyncTask(fragment, mainExecutor, data as View, 11))
                        // shutdown only refuses new submissions: the task already submitted still
                        // runs, and the executor's thread ends after it.
                        greenExecutor.shutdown()
                    } else {
                        Toast.makeText(
                            fragment.context,
                            "Заполнены не все поля",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        fragment.context, fragment.resources.getString(
                            R.string.no_internet
                        ), Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Fragment version of type 2, with the same order of dispatch first and check second.
            // It uses DispatchRunnable code 18 and dismisses the fragment's dialog when the email
            // is non-empty.
            10 -> {
                val fragment = target as AutorisationFragment
                val emailInput = data as TextInputEditText
                Thread(DispatchRunnable(fragment, 18, emailInput)).start()
                if (emailInput.text!!.isNotEmpty()) {
                    Toast.makeText(fragment.context, "Письмо для восстановления пароля отправлено", Toast.LENGTH_SHORT).show()
                    fragment.dialog.dismiss()
                } else {
                    Toast.makeText(fragment.context, "Поле Email не заполнено", Toast.LENGTH_SHORT).show()
                }
            }
            11 -> {
                // Profile's or settings' logout row.
                val fragment = target as Fragment
                // requireContext throws IllegalStateException if the fragment is detached, so this
                // branch expects a tap on an attached fragment.
                CommonUtils.logOut(fragment.requireContext())
                Toast.makeText(
                    fragment.requireContext(), "Вы вышли из профиля",
                    Toast.LENGTH_SHORT
                ).show()
                // The shared bottom navigation turns the domains item back into a login entry and
                // hides the bookmarks item.
                MainActivity.bottomNavigation.menu.findItem(R.id.nav_domains)
                    .setIcon(R.drawable.ic_login)
                MainActivity.bottomNavigation.menu.findItem(R.id.nav_domains)
                    .setTitle(R.string.menu_bottom_login)
                MainActivity.bottomNavigation.menu.findItem(R.id.nav_bookmarks).isVisible = false
                // Two different literals are compared, so the condition is always false and the
                // else branch, navigation to nav_authorization, is the one that runs.
                if ("RELEASE" == "BETA") {
                    fragment.startActivity(
                        Intent(
                            fragment.context,
                            LoginActivity::class.java
                        )
                    )
                } else {
                    // data must be a View inside a navigation host, or findNavController throws,
                    // and no catch covers this branch.
                    val view = data as View
                    val actionControllerNavigation = Navigation.findNavController(view)
                    val startDestination = Navigation.findNavController(view).graph.startDestinationId
                    // Pops the back stack up to and including the start destination
                    actionControllerNavigation.navigate(
                        R.id.nav_authorization,
                        null,
                        NavOptions.Builder().setPopUpTo(startDestination, true).build()
                    )
                }
            }
            // Schedule item: the id and title come from ScheduleItem, and the fragment and view
            // come from the adapter's FragmentHolder payload. TaskRunnable with code 27 runs in
            // the background.
            8 -> {
                val scheduleItem = data as ScheduleItem
                val adapter =  target as AnimeAdapter
                val holder = adapter.payload as FragmentHolder
                val view = holder.view as View
                val fragment = holder.fragment as ScheduleFragment
                if(ConnectivityUtils.isOnline(fragment.context)){
                    try {
                        val args = Bundle()
                        args.putString("anime_id", scheduleItem.id)
                        args.putString("anime_title", scheduleItem.title)
                        Thread(TaskRunnable(27, scheduleItem)).start()
                        Navigation.findNavController(view).navigate(R.id.animeInfoFragment, args, null)
                    } catch(e: Exception){
                        Toast.makeText(fragment.context, fragment.resources.getString(R.string.main_menu_error), Toast.LENGTH_SHORT).show()
                        AppMetrica.reportError("scheduleClickListener", e)
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            }
            // Same as type 6, but reached through an AnimeAdapter payload and reporting with a
            // second argument of 1 instead of 0.
            5 -> {
                val eventData = data as EventData
                val adapter =  target as AnimeAdapter
                val holder = adapter.payload as FragmentHolder
                val view = holder.view as View
                val fragment = holder.fragment as DashboardFragment
                if(ConnectivityUtils.isOnline(fragment.context)){
                    try {
                        val args = Bundle()
                        args.putString("anime_id", eventData.third)
                        args.putString("anime_title", eventData.first)
                        Thread(EventReportTask(eventData, 1)).start()
                        Navigation.findNavController(view).navigate(R.id.animeInfoFragment, args, null)
                    } catch(e: Exception){
                        Toast.makeText(fragment.context, fragment.resources.getString(R.string.main_menu_error), Toast.LENGTH_SHORT).show()
                        AppMetrica.reportError("popularClickListener", e)
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            }
            // Registration. data may be null, but a null view matters only on success, where
            // view!! throws and the outer catch shows the error toast.
            12 -> {
                val view = data as View?
                val fragment = target as RegistrationFragment
                try {
                    // All three fields must be non-empty; otherwise a toast is shown and nothing
                    // is sent or saved.
                    if (fragment.login.text!!.isNotEmpty() && fragment.password.text!!.isNotEmpty() && fragment.email.text!!.isNotEmpty()) {
                        try {
                            val authdata = JSONObject()
                            authdata.put("login", fragment.login.text)
                            authdata.put("password", fragment.password.text)
                            authdata.put("email", fragment.email.text)
                            // The three values are placed in a JSON object whose text is
                            // Base64-encoded. Every 3 bytes become 4 characters, so a 45-byte JSON
                            // text yields a 60-character authdata string.
                            val encodedAuthdata = String(Base64.getEncoder().encode(authdata.toString().toByteArray()))
                            val postData = JSONObject()
                            postData.put("module", "user")
                            postData.put("action", "reg")
                            postData.put(
                                "authdata",
                                encodedAuthdata
                            )
                            // The raw response body is kept in fragment.userLogin and parsed right
                            // after; a body that is not JSON throws into the catch below.
                            fragment.userLogin = AnimeApi.post(
                                fragment.context,
                                "https://api.service.example/v5",
                                postData
                            )
                            val jsonObject = JSONObject(fragment.userLogin)
                            // The message field goes into fragment.userPassword and decides which
                            // outcome branch runs below; getString throws if the field is absent.
                            fragment.userPassword = jsonObject.getString("message")
                            // Tokens are copied only when present, so a response without them
                            // leaves fragment.Email and fragment.nickname at their earlier values.
                            if (jsonObject.has("accessJWT")) fragment.Email =
                                jsonObject.getString("accessJWT")
                            if (jsonObject.has("refreshJWT")) fragment.nickname =
                                jsonObject.getString("refreshJWT")
                        } catch (e: Exception) {
                            // On any failure the error is reported and fragment.userPassword keeps
                            // its earlier value, so the outcome chain below acts on that value. If
                            // it matches none of the statuses, nothing is shown.
                            AppMetrica.reportError("Registration", e)
                        }
                        // Only this exact status saves the session. ERROR, EXIST, NOT_AVAILABLE
                        // and EMAIL_EXIST each show their own toast, and any other text shows
                        // nothing.
                        if (fragment.userPassword == "REGISTRED") {
                            // The new session starts with the received tokens, the login
                            // upper-cased in the default locale (anna becomes ANNA), zero counters
                            // and balance, status USER and a default avatar.
                            App.prefs.putString(
                                "accessToken",
                                fragment.Email
                            )
                            App.prefs.putString(
                                "refreshToken",
                                fragment.nickname
                            )
                            App.prefs.putString(
                                "user_login", fragment.login.text.toString()
                                    .uppercase(Locale.getDefault())
                            )
                            App.prefs.putBoolean(
                                "skip_auth",
                                true
                            )
                            App.prefs.putString(
                                "favorites_count", "0"
                            )
                            App.prefs.putString("user_status", "USER")
                            App.prefs.putString(
                                "user_photo",
                                "https://api.service.example/cache/avatar.jpg"
                            )
                            App.prefs.putString(
                                "need_email", "0"
                            )
                            App.prefs.putString(
                                "email_verify", "0"
                            )
                            App.prefs.putString("user_balance", "0")
                            App.prefs.putBoolean(
                                "isAuthorized",
                                true
                            )
                            // Saved before the token request, so the session persists even if that
                            // request fails.
                            App.prefs.save()
                            try {
                                // The stored device token is appended to the path, or an empty
                                // string if none is stored. A failure here is reported and does
                                // not stop the success flow.
                                AnimeApi.get(
                                    "https://api.service.example/v5/update_android_token/" +
                                            App.prefs.getString(
                                                "device_token",
                                                ""
                                            )
                                )
                            } catch (e: Exception) {
                                AppMetrica.reportError("SendDeviceToken", e)
                            }
                            Toast.makeText(
                                fragment.context, "Успешная регистрация",
                                Toast.LENGTH_SHORT
                            ).show()
                            val actionControllerNavigation =
                                Navigation.findNavController(view!!)
                            val startDestination = Navigation.findNavController(view).graph.startDestinationId
                            // Pops the back stack up to and including the start destination
                            actionControllerNavigation.navigate(
                                R.id.nav_authorization,
                                null,
                                NavOptions.Builder().setPopUpTo(startDestination, true).build()
                            )
                        } else if (fragment.userPassword == "ERROR") {
                            Toast.makeText(
                                fragment.context, "Данные для входа неверны!",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (fragment.userPassword == "EXIST") {
                            Toast.makeText(
                                fragment.context, "Ошибка регистрации!",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (fragment.userPassword == "NOT_AVAILABLE") {
                            Toast.makeText(
                                fragment.context, "Регистрация недоступна!",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (fragment.userPassword == "EMAIL_EXIST") {
                            Toast.makeText(
                                fragment.context, "Такой email уже используется!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Saved again after every outcome of the status check, including those
                        // that changed nothing.
                        App.prefs.save()
                    } else {
                        Toast.makeText(
                            fragment.context,
                            "Заполнены не все поля",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    // Catches exceptions from the field checks, the session writes and navigation,
                    // including the null view on success.
                    Toast.makeText(
                        fragment.context,
                        "Ошибка регистрации. Проверьте доступ в интернет",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Opening a catalogue item is delegated to the FragmentHolder held in the adapter's
            // payload.
            3 -> {
                ((target as AnimeAdapter).payload as FragmentHolder).openAnime(data as AnimeItem)
            }
            // Same delegation, for a bookmark entry.
            7 -> {
                ((target as AnimeAdapter).payload as FragmentHolder).openBookmark(data as BookmarkItem)
            }
            else -> {
                // Any type not matched above lands here, so target must be an UpdateFragment and
                // data the File of the update.
                val fragment = target as UpdateFragment
                val f = data as File
                // If the file already exists, it is installed directly without another download.
                if(f.exists()){
                    fragment.installUpdate()
                } else {
                    // Below Android 11 (R), both read and write storage permissions must be
                    // granted; from R on, no storage permission is checked. For example, API 29
                    // with only read granted reaches the toast instead.
                    if(((Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The stored update link, or "0" when none is stored.
                        val url = App.prefs.getString("updateLink", "0")
                        if (!fragment.context.packageManager.canRequestPackageInstalls()) { // If permissions are not allowed, then take the user to the settings to grant the permission.
                            // Only the settings screen is opened here; the code below continues
                            // straight away without waiting for the user's choice.
                            fragment.startActivity(
                                Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + fragment.context.packageName)
                                )
                            )
                        }
                        fragment.actionText.setText(fragment.getString(R.string.update_download))
                        // The button is disabled before DispatchRunnable with code 24 starts on
                        // the link, so further taps do nothing while it stays disabled.
                        fragment.actionButton.setEnabled(false)
                        Thread(DispatchRunnable(fragment, 24, url)).start()
                    } else{
                        Toast.makeText(
                            fragment.context,
                            R.string.system_error_permition,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
