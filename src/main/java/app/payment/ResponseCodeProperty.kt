/*
 * Exposes ApiFailureResult's code as a property reference, CODE; its get casts the receiver, so
 * any other receiver type throws ClassCastException.
 */
package app.payment

import app.calbetix.model.ApiFailureResult
import kotlin.jvm.internal.PropertyReference1Impl

class ResponseCodeProperty(
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(ownerClass, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as ApiFailureResult).code

    companion object {
        @JvmField
        val CODE = ResponseCodeProperty(ApiFailureResult::class.java, "code", "getCode()I", 0)
    }
}
