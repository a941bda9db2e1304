/*
 * Turns a one-argument callback into a continuation resume, with kind deciding how to read the
 * argument. Kinds 0 and 2 resume with success carrying a PayInfo or a String. Kind 1 and every
 * other kind resume with failure carrying a Throwable.
 */
package pay.sheet

import E8.i_2
import payment.PayInfo
import kotlin.jvm.internal.Lambda

class ResumeCallback(
    @JvmField val continuation: i_2<Any?>,
    @JvmField val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val payInfo = value as PayInfo
                // The continuation resumes only when p() returns true, otherwise the value is
                // dropped. A value of the wrong type for its kind throws ClassCastException before
                // this check.
                if (continuation.p()) {
                    continuation.resumeWith(Result.success(payInfo))
                }
            }
            1 -> {
                val error = value as Throwable
                if (continuation.p()) {
                    continuation.resumeWith(Result.failure(error))
                }
            }
            2 -> {
                val token = value as String
                if (continuation.p()) {
                    continuation.resumeWith(Result.success(token))
                }
            }
            else -> {
                val error = value as Throwable
                if (continuation.p()) {
                    continuation.resumeWith(Result.failure(error))
                }
            }
        }
    }
}
