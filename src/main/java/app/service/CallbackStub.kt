/*
 * One Binder object is the receiving end for six callback interfaces. Each secondary constructor
 * stores a numeric kind and a delegate, and attaches the matching interface descriptor. onTransact
 * dispatches incoming transactions on that kind: it checks the interface token, reads the parcel,
 * and hands a success value or an error object to the delegate. For every kind except 3,
 * transaction code 1 carries a success and code 2 an error. Kind 3 uses code 1 for both and
 * decides between them by the parcelled status code. For kind 0, results reach a ResultHandler
 * through the connection's callback fields.
 */
package app.service

import analytics.AnalyticsCallback
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import api.StatusException
import appset.AppSetIdRequest
import appsetid.AppSetIdResult
import billing.PaymentInfo
import com.google.android.gms.appset.zzc
import com.google.android.gms.common.api.Status
import errors.Code1001Exception
import errors.Code1004Exception
import errors.Code1005Exception
import errors.StoreException
import org.json.JSONException
import org.json.JSONObject
import payment.PayTokenCallback
import payment.PaymentInfoCallback
import user.SdkUserInfoResult

/**
 * callbackType selects both the descriptor that onTransact enforces and the branch that reads
 * data. Each branch casts delegate back to the type it expects. Keeping the primary constructor
 * private limits callers to the kind and delegate pairs set up by the secondary constructors.
 */
class CallbackStub private constructor(
    val callbackType: Int,
    val delegate: Any
) : Binder(), IInterface {
    constructor(connection: ProviderServiceConnection) : this(0, connection) {
        attachInterface(this, "ru.vk.store.sdk.storeversion.aidl.GetVersionInfoCallback")
    }

    constructor(callback: AnalyticsCallback) : this(2, callback) {
        attachInterface(this, "ru.vk.store.provider.analytics.AnalyticsProviderCallback")
    }

    constructor(callback: PaymentInfoCallback) : this(4, callback) {
        attachInterface(this, "ru.vk.store.sdk.payment.info.aidl.PaymentInfoProviderCallback")
    }

    constructor(request: AppSetIdRequest) : this(3, request) {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback")
    }

    constructor(callback: PayTokenCallback) : this(5, callback) {
        attachInterface(this, "ru.vk.store.provider.paytoken.PayTokenProviderCallback")
    }

    /**
     * flag is never read. It only gives this overload a signature distinct from the first
     * constructor, which also takes a ProviderServiceConnection.
     */
    constructor(connection: ProviderServiceConnection, flag: Byte) : this(1, connection) {
        attachInterface(this, "ru.vk.store.provider.user.UserProfileProviderCallback")
    }

    /**
     * Every kind returns this object, which acts as both the interface and its binder.
     */
    override fun asBinder(): IBinder = when (callbackType) {
        0 -> this
        1 -> this
        2 -> this
        3 -> this
        4 -> this
        else -> this
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // the app set callback checks its descriptor in its own branch
        if (code in 1..0xFFFFFF) {
            // Codes 1 to 0xFFFFFF are the Binder user range, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION. For those codes, enforceInterface consumes the interface
            // token the caller wrote first and throws SecurityException when the token names
            // another interface. Every read further down therefore starts right after the token.
            when (callbackType) {
                0 -> data.enforceInterface("ru.vk.store.sdk.storeversion.aidl.GetVersionInfoCallback")
                1 -> data.enforceInterface("ru.vk.store.provider.user.UserProfileProviderCallback")
                2 -> data.enforceInterface("ru.vk.store.provider.analytics.AnalyticsProviderCallback")
                4 -> data.enforceInterface("ru.vk.store.sdk.payment.info.aidl.PaymentInfoProviderCallback")
                5 -> data.enforceInterface("ru.vk.store.provider.paytoken.PayTokenProviderCallback")
            }
        }

        when (callbackType) {
            0 -> {
                val connection = delegate as ProviderServiceConnection
                when (code) {
                    // 1598968902 is IBinder.INTERFACE_TRANSACTION, a query for the descriptor. It
                    // is answered without reading data, and the same case appears in each kind.
                    1598968902 -> {
                        reply?.writeString("ru.vk.store.sdk.storeversion.aidl.GetVersionInfoCallback")
                        return true
                    }
                    1 -> {
                        // The payload is a JSON string holding NAME_KEY and CODE_KEY, which
                        // becomes a StoreVersionInfo. It goes to the connected callback, which
                        // must be a ResultHandler for the cast to succeed. A malformed string
                        // leaves onTransact as a RuntimeException and never reaches the callback.
                        val json = data.readString()!!
                        (connection.connectedCallback as ResultHandler).invoke(
                            try {
                                val jsonObject = JSONObject(json)
                                version.StoreVersionInfo(
                                    jsonObject.getString("NAME_KEY"),
                                    jsonObject.getLong("CODE_KEY")
                                )
                            } catch (e: JSONException) {
                                throw RuntimeException(e)
                            }
                        )
                        // reply is null for one-way calls, so the no-exception header is written
                        // only when the caller waits for a reply.
                        reply?.writeNoException()
                        return true
                    }
                    2 -> {
                        // The leading error code is read only to advance the parcel past it. This
                        // kind turns every error into a StoreVersionException carrying the
                        // message.
                        data.readInt()
                        val errorMessage = data.readString()!!
                        (connection.resultCallback as ResultHandler).invoke(
                            StoreVersionException(errorMessage)
                        )
                        reply?.writeNoException()
                        return true
                    }
                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
            1 -> {
                val connection = delegate as ProviderServiceConnection
                when (code) {
                    1598968902 -> {
                        reply?.writeString("ru.vk.store.provider.user.UserProfileProviderCallback")
                        return true
                    }
                    1 -> {
                        // A nonzero int means a Bundle follows it in the parcel; zero means no
                        // bundle was sent.
                        val bundle = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
                        connection.connectedCallback.invoke(
                            SdkUserInfoResult(bundle!!)
                        )
                        reply?.writeNoException()
                        return true
                    }
                    2 -> {
                        val errorCode = data.readInt()
                        val errorMessage = data.readString()
                        // Only 1001 maps to a dedicated exception. Any other code becomes a
                        // StoreException with the message, or with an empty message when the
                        // string is null.
                        val error = when (errorCode) {
                            1001 -> Code1001Exception()
                            else -> StoreException(errorMessage ?: "")
                        }
                        connection.resultCallback.invoke(error)
                        reply?.writeNoException()
                        return true
                    }
                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
            2 -> {
                val callback = delegate as AnalyticsCallback
                when (code) {
                    1598968902 -> {
                        reply?.writeString("ru.vk.store.provider.analytics.AnalyticsProviderCallback")
                        return true
                    }
                    1 -> {
                        // A success carries no payload, so nothing past the token is read.
                        callback.onSuccess.invoke()
                        reply?.writeNoException()
                        return true
                    }
                    2 -> {
                        data.readInt()
                        val errorMessage = data.readString()
                        callback.onError.invoke(StoreException(errorMessage ?: ""))
                        reply?.writeNoException()
                        return true
                    }
                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
            3 -> {
                // codes above the user range are offered to Binder first
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    // interfaceDescriptor returns the descriptor attached by this kind's
                    // constructor, so this is the token check that the shared block skips for kind
                    // 3.
                    data.enforceInterface(interfaceDescriptor)
                }
                // Only code 1 carries a result. Any other code returns false, including a high
                // code that Binder did not handle.
                if (code != 1) return false
                // The status and the info are each preceded by a presence int: zero means null,
                // otherwise the parcelable follows. The two reads must therefore stay in this
                // order.
                val status = if (data.readInt() == 0) null else Status.CREATOR.createFromParcel(data)
                val appSetInfo = if (data.readInt() == 0) null else zzc.CREATOR.createFromParcel(data)
                val appSetIdInfo = appSetInfo?.let {
                    AppSetIdResult(it.b, it.c)
                }
                val statusCode = status!!.c
                val callback = delegate as AppSetIdRequest
                // A positive status code fails the completion with a StatusException. Zero or less
                // completes it with appSetIdInfo, which is null when no info was parcelled. For
                // example, status 0 followed by a zero info flag gives setResult(null).
                if (statusCode > 0) {
                    val error = StatusException(status)
                    callback.completion.setException(error)
                } else {
                    callback.completion.setResult(appSetIdInfo)
                }
                return true
            }
            4 -> {
                val callback = delegate as PaymentInfoCallback
                when (code) {
                    1598968902 -> {
                        reply?.writeString("ru.vk.store.sdk.payment.info.aidl.PaymentInfoProviderCallback")
                        return true
                    }
                    1 -> {
                        val json = data.readString()!!
                        // The JSON must contain PAY_TOKEN_KEY, BASE_URL_KEY and
                        // SANDBOX_ENABLED_KEY. Bad JSON or a missing key is rethrown as a
                        // RuntimeException, so onSuccess is not called.
                        val paymentInfo = try {
                            val jsonObject = JSONObject(json)
                            PaymentInfo(
                                jsonObject.getString("PAY_TOKEN_KEY"),
                                jsonObject.getString("BASE_URL_KEY"),
                                jsonObject.getBoolean("SANDBOX_ENABLED_KEY")
                            )
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                        callback.onSuccess.invoke(paymentInfo)
                        reply?.writeNoException()
                        return true
                    }
                    2 -> {
                        val errorCode = data.readInt()
                        val errorMessage = data.readString()!!
                        // Codes 1001, 1004 and 1005 get dedicated exceptions and drop the message.
                        // For example, code 1004 yields Code1004Exception whatever the text, while
                        // code 7 yields a StoreException carrying the message.
                        val error = when (errorCode) {
                            1001 -> Code1001Exception()
                            1004 -> Code1004Exception()
                            1005 -> Code1005Exception()
                            else -> StoreException(errorMessage)
                        }
                        callback.onError.invoke(error)
                        reply?.writeNoException()
                        return true
                    }
                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
            5 -> {
                val callback = delegate as PayTokenCallback
                when (code) {
                    1598968902 -> {
                        reply?.writeString("ru.vk.store.provider.paytoken.PayTokenProviderCallback")
                        return true
                    }
                    1 -> {
                        // The token arrives as a bare string with no JSON wrapper.
                        val token = data.readString()!!
                        callback.onSuccess.invoke(token)
                        reply?.writeNoException()
                        return true
                    }
                    2 -> {
                        val errorCode = data.readInt()
                        val errorMessage = data.readString()!!
                        // This is the same error mapping as kind 4 uses for payment info.
                        val error = when (errorCode) {
                            1001 -> Code1001Exception()
                            1004 -> Code1004Exception()
                            1005 -> Code1005Exception()
                            else -> StoreException(errorMessage)
                        }
                        callback.onError.invoke(error)
                        reply?.writeNoException()
                        return true
                    }
                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
    }
}
