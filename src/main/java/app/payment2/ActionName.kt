/*
 * Holds action-name suppliers as lambdas, each returning a fixed string; updateAction1 and
 * updateAction2 both yield the same name.
 */
package app.payment2

// Suppliers of the action names.
object ActionName {

    val performPayment: () -> String = { "performPayment" }
    val reset: () -> String = { "reset" }

    val updateAction1: () -> String = { "updateAction" }
    val updateAction2: () -> String = { "updateAction" }

    val init: () -> String = { "init" }

    val onViewCreated: () -> String = { "onViewCreated" }
}
