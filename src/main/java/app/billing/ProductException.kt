/*
 * Internal exception that carries only a message, with a second constructor that also takes an
 * integer code.
 */
package app.billing

internal class ProductException : Exception {
    constructor(message: String, code: Int) : super(message)

    constructor(message: String) : super(message)
}
