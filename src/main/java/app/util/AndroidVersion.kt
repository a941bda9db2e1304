/*
 * Tells whether the device runs API level 33 or higher, or a level-32 preview build whose codename
 * sorts at or after Tiramisu.
 */
package app.util

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object AndroidVersion {
    /**
     * Runs once, on first access to the object. Each query is guarded by API 30 because
     * SdkExtensions exists only from that level.
     */
    init {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(30)
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    /**
     * Codenames are compared as uppercase strings: SDK_INT 32 with the codename Tiramisu gives
     * true, while 32 with REL gives false.
     */
    val isAtLeastTiramisu: Boolean
        get() =
            Build.VERSION.SDK_INT >= 33 ||
                (
                    Build.VERSION.SDK_INT >= 32 &&
                        "REL" != Build.VERSION.CODENAME &&
                        Build.VERSION.CODENAME.uppercase(
                            Locale.ROOT,
                        ) >= "Tiramisu".uppercase(Locale.ROOT)
                )
}
