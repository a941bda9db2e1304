/*
 * Adapts one FlowCollector class to four collection roles chosen by kind: pairing each
 * PaymentUpdate with a fixed list, forwarding only updates whose status is 2, capturing the first
 * value that matches a predicate and then aborting the upstream, or, for kind 3, turning
 * subscriber counts into a one-time START command. Source and state are cast per kind, so they
 * must match it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cards

import app.payments.PaymentUpdate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException

internal class TransformingCollector(private val source: Any, private val kind: Int, private val state: Any) :
    FlowCollector<Any?> {

    /**
     * This builds the kind 3 form, with the downstream collector as source and the shared flag as
     * state.
     */
    constructor(started: Ref.BooleanRef, collector: FlowCollector<*>) : this(collector, 3, started)

    // Sends START once, on the first positive subscriber count
    suspend fun emitStart(count: Int) {
        val flag = state as Ref.BooleanRef
        if (count > 0 && !flag.element) {
            flag.element = true
            val startEvent = SharingCommand.START
            (source as FlowCollector<Any?>).emit(startEvent)
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val payload = kotlin.Pair(state as List<*>, value as PaymentUpdate)
                (source as FlowCollector<Any?>).emit(payload)
            }
            1 -> {
                if ((value as PaymentUpdate).status == 2) {
                    (source as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                if ((source as suspend (Any?) -> Boolean)(value)) {
                    (state as Ref.ObjectRef<Any?>).element = value
                    // Stops the upstream flow once the predicate matched
                    throw AbortFlowException(this)
                }
            }
            else -> emitStart((value as Number).toInt())
        }
    }
}
