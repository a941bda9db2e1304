/*
 * Wraps Any.equals as a two-argument Kotlin function reference. ItemListAdapter passes the shared
 * INSTANCE as both arguments of its diff callback.
 */
package app.ui

import kotlin.jvm.internal.FunctionReferenceImpl

class EqualsFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Any, Any?) -> Any? {

    override fun invoke(p0: Any, o: Any?): Boolean {
        return p0.equals(o)
    }

    companion object {
        @JvmField
        val INSTANCE: EqualsFunction =
            EqualsFunction(2, Any::class.java, "equals", "equals(Ljava/lang/Object;)Z", 0)
    }
}
