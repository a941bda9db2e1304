package app.store

import kotlinx.coroutines.flow.FlowCollector

// Flow body that passes its collector and the fetch block on to the store.
fun FlowStore.collectBlock(fetch: suspend () -> Any?): suspend FlowCollector<Any?>.() -> Unit = {
    collectFrom(this, fetch)
}
