/*
 * Static helpers that share no state: a 14-character device string built from Build field lengths,
 * a connectivity check, two notification posters whose tap opens SplashScreen, and Russian number
 * agreement for the words for users and for planning. Each notification method uses the caller's
 * id as both the PendingIntent request code and the notification id, so reusing an id replaces the
 * earlier notice. The word helpers parse their decimal string with toInt first, then pick a form
 * from its final digits. The later methods only forward to these under other names.
 */
package app.json

import androidx.core.app.NotificationCompat

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build

import ru.welnenix.animevost_mobile.SplashScreen

/**
 * Abstract with no abstract members, so it is never instantiated; everything is reached through
 * the companion.
 */
abstract class ConnectivityUtils {
    companion object {
        @JvmStatic
        fun getDeviceIdentifier(): String {
            // Each term after the prefix is a String plus an Int, so it appends one digit: the
            // field's length modulo 10. For example, a BRAND of length 6 adds 6 and a MODEL of
            // length 12 adds 2. Twelve fields give twelve digits, so the result is always 14
            // characters, and devices whose fields have matching lengths get the same string.
            val devIDShort = "35" +
                    Build.BOARD.length % 10 +
                    Build.BRAND.length % 10 +
                    Build.DEVICE.length % 10 +
                    Build.DISPLAY.length % 10 +
                    Build.HOST.length % 10 +
                    Build.ID.length % 10 +
                    Build.MANUFACTURER.length % 10 +
                    Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 +
                    Build.TAGS.length % 10 +
                    Build.TYPE.length % 10 +
                    Build.USER.length % 10
            return devIDShort
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns false when there is no active network. The second read of activeNetworkInfo
            // is asserted non-null after the first check, and true also covers a network that is
            // still connecting.
            return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
        }

        @JvmStatic
        fun showNewEpisodeNotification(
            context: Context,
            NOTIFY_ID: Int?,
            text: String?,
            epTitle: String?,
            link: String?,
            imgURL: String?
        ) {
            // These extras travel with the launch of SplashScreen when the notice is tapped; a
            // null link or imgURL is stored as a null extra.
            val startIntent = Intent(context, SplashScreen::class.java)
            startIntent.putExtra("click_action", "open_anime")
            startIntent.putExtra("open_anime", link)
            startIntent.putExtra("image", imgURL)
            // Intent equality ignores extras, so each notice's own id is its request code and keeps
            // its own extras. FLAG_IMMUTABLE is required on API 31 and above.
            val pIntent = PendingIntent.getActivity(
                context, NOTIFY_ID!!, startIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
            // The channel id given here is set again by setChannelId below; on API 26 and above a
            // notice posted to a channel that does not exist is not shown.
            val builder = NotificationCompat.Builder(
                context,
                "NewEpisodes"
            )
            // Auto-cancel removes the notice once it is tapped.
            builder.setAutoCancel(true)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            builder.setWhen(System.currentTimeMillis())
            builder.setContentTitle(text)
            builder.setContentText(epTitle)
            builder.setSmallIcon(2131231038) // Устанавливаем иконку для уведомления.
            builder.setContentIntent(pIntent) // Добавляем интент.
            builder.setChannelId("NewEpisodes")
            builder.setContentInfo("Info")
            // A null NOTIFY_ID has already thrown at the PendingIntent step; posting with an id
            // that is already showing replaces that notice.
            notificationManager.notify(NOTIFY_ID!!, builder.build()) // Публикуем уведомление.
        }

        @JvmStatic
        fun showAuthCodeNotification(
            context: Context,
            NOTIFY_ID: Int?,
            text: String?,
            code: String?
        ) {
            // This intent carries no extras, and intent equality ignores extras. So if an episode
            // notice used the same id, its PendingIntent is matched and FLAG_UPDATE_CURRENT
            // replaces its extras with none.
            val pIntent = PendingIntent.getActivity(
                context, NOTIFY_ID!!,
                Intent(context, SplashScreen::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val builder = NotificationCompat.Builder(
                context,
                "AuthCodes"
            )
            builder.setAutoCancel(true)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            builder.setWhen(System.currentTimeMillis())
            builder.setContentTitle(text)
            // The code string becomes the body text, so it is readable straight from the
            // notification shade.
            builder.setContentText(code)
            builder.setSmallIcon(2131231038) // Устанавливаем иконку для уведомления.
            builder.setContentIntent(pIntent) // Добавляем интент.
            builder.setChannelId("AuthCodes")
            builder.setContentInfo("Info")
            notificationManager.notify(NOTIFY_ID!!, builder.build()) // Публикуем уведомление.
        }

        /**
         * Picks the Russian form of the word for user that agrees with the count in word; a
         * non-numeric string makes toInt throw NumberFormatException.
         */
        @JvmStatic
        fun getUsersNounForm(word: String): String {
            val numberWord: String
            when {
                // Single digits are matched as exact strings, so a value that parses below 10 but
                // is written otherwise, such as "-3" or "05", falls to else and returns an empty
                // string.
                word.toInt() < 10 -> {
                    when (word) {
                        "1" -> numberWord = "пользователь"
                        "2", "3", "4" -> numberWord = "пользователя"
                        "0", "5", "6", "7", "8", "9" -> numberWord = "пользователей"
                        else -> numberWord = ""
                    }
                }

                else -> {
                    // Endings 11 to 14 are tested before ending 1, so 112 gets пользователей while
                    // 21 gets пользователь. 23 ends in 3 and gets пользователя, and 10 or 25 get
                    // пользователей.
                    numberWord = if (word.endsWith("11") ||
                        word.endsWith("12") ||
                        word.endsWith("13") ||
                        word.endsWith("14")
                    ) {
                        "пользователей"
                    } else if (word.endsWith("0")) {
                        "пользователей"
                    } else if (word.endsWith("1")) {
                        "пользователь"
                    } else if (word.endsWith("2") ||
                        word.endsWith("3") ||
                        word.endsWith("4")

                    ) {
                        "пользователя"
                    } else if (word.endsWith("5") ||
                        word.endsWith("6") ||
                        word.endsWith("7") ||
                        word.endsWith("8") ||
                        word.endsWith("9") ||
                        word.endsWith("10") ||
                        word.endsWith("11") ||
                        word.endsWith("12") ||
                        word.endsWith("13") ||
                        word.endsWith("14") ||
                        word.endsWith("15") ||
                        word.endsWith("16") ||
                        word.endsWith("17") ||
                        word.endsWith("18") ||
                        word.endsWith("19")

                    ) {
                        "пользователей"
                    } else {
                        ""
                    }
                }
            }
            return numberWord
        }

        /**
         * Picks the singular or plural Russian verb for planning to match the count in word, with
         * the same toInt parsing and exact-string matching below 10 as the noun helper.
         */
        @JvmStatic
        fun getPlanningVerbForm(word: String): String {
            val base =
                when {
                    // 0 and 1 give планирует, and 2 to 9 give планируют. From 10 upward, endings
                    // 11 to 14 are checked first and give планируют, so 113 gets планируют. 20 or
                    // 22 end in 0 or 2 and get планирует, and 25 gets планируют.
                    word.toInt() < 10 -> when (word) {
                        "0", "1" -> "планирует"
                        "2", "3", "4", "5", "6", "7", "8", "9" -> "планируют"
                        else -> ""
                    }

                    else -> if (word.endsWith("11") ||
                        word.endsWith("12") ||
                        word.endsWith("13") ||
                        word.endsWith("14")
                    ) {
                        "планируют"
                    } else if (word.endsWith("0") ||
                        word.endsWith("1") ||
                        word.endsWith("2") ||
                        word.endsWith("3") ||
                        word.endsWith("4")
                    ) {
                        "планирует"
                    } else if (word.endsWith("5") ||
                        word.endsWith("6") ||
                        word.endsWith("7") ||
                        word.endsWith("8") ||
                        word.endsWith("9") ||
                        word.endsWith("10") ||
                        word.endsWith("11") ||
                        word.endsWith("12") ||
                        word.endsWith("13") ||
                        word.endsWith("14") ||
                        word.endsWith("15") ||
                        word.endsWith("16") ||
                        word.endsWith("17") ||
                        word.endsWith("18") ||
                        word.endsWith("19")
                    ) {
                        "планируют"
                    } else {
                        ""
                    }
                }
            return base
        }

        // Other names the app calls these helpers by.
        @JvmStatic
        fun isOnline(context: Context): Boolean = isNetworkConnected(context)

        @JvmStatic
        fun isConnected(context: Context): Boolean = isNetworkConnected(context)

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

        /**
         * Recomputes the string on every call, since getDeviceIdentifier keeps no cached value.
         */
        @JvmStatic
        fun getDeviceId(): String = getDeviceIdentifier()

        /**
         * Throws the same NumberFormatException as getUsersNounForm for non-numeric input.
         */
        @JvmStatic
        fun userLabel(word: String): String = getUsersNounForm(word)

        @JvmStatic
        fun userWord(word: String): String = getUsersNounForm(word)

        /**
         * Follows getPlanningVerbForm exactly, including the empty result for a written form such
         * as "05".
         */
        @JvmStatic
        fun planLabel(word: String): String = getPlanningVerbForm(word)

        @JvmStatic
        fun planWord(word: String): String = getPlanningVerbForm(word)
    }
}
