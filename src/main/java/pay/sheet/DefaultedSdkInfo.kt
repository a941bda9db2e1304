/*
 * Supplies SdkInfo values in one of two modes chosen by the constructor. The no-argument form
 * returns null for every field except the session id, which returns the string it was built with.
 * The wrapping form forwards each getter to another SdkInfo and replaces a null answer with a
 * fallback: fixed strings for name, platform and SDK version, and android.os.Build values for
 * model, manufacturer and OS version.
 */
package pay.sheet

import android.os.Build
import sdk.SdkInfo

/**
 * kind and delegate must match: 0 means delegate is a String and 1 means it is an SdkInfo. The
 * getters cast by kind, and the private constructor prevents a mismatched pair.
 */
class DefaultedSdkInfo private constructor(@JvmField val kind: Int, @JvmField val delegate: Any) : SdkInfo {
    constructor() : this(0, "YOUR_APP_ID")
    constructor(overrides: SdkInfo) : this(1, overrides)

    override fun getSdkName(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getSdkName() ?: "WELRITEC_SDK"
        }
    }

    /**
     * Kind 1 has no fallback here, so a null from the wrapped object stays null, as with the
     * bundle and session ids.
     */
    override fun getAppId(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getAppId() ?: null
        }
    }

    override fun getDeviceModel(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getDeviceModel() ?: Build.MODEL
        }
    }

    override fun getManufacturer(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getManufacturer() ?: Build.MANUFACTURER
        }
    }

    override fun getOsVersion(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getOsVersion() ?: Build.VERSION.RELEASE
        }
    }

    override fun getPlatform(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getPlatform() ?: "ANDROID"
        }
    }

    override fun getSdkVersion(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getSdkVersion() ?: "27.3.0.333"
        }
    }

    override fun getBundleId(): String? {
        return when (kind) {
            0 -> null
            else -> (delegate as SdkInfo).getBundleId() ?: null
        }
    }

    override fun getSessionId(): String? {
        return when (kind) {
            0 -> delegate as String?
            else -> (delegate as SdkInfo).getSessionId() ?: null
        }
    }
}
