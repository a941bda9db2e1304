package app.store

// Fetches from the source, publishes the value to the state flow and returns it.
suspend fun FlowRepository<*>.emitFetched(): Any? {
    // Emits before returning, so state collectors see the value before the caller does.
    val data = source.fetch()
    state.emit(data)
    return data
}
