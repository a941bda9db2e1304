package app.input

/** Подписка на поток состояния экрана банков через [ViewStateCollector]. */
class ObserveBanksStateJob(private val fragment: BanksFragment) {
    suspend fun run() {
        // Kind 0 ties this collector to BanksViewState values; collect suspends until the flow
        // completes or the caller is cancelled.
        fragment.viewModel.state.collect(ViewStateCollector(0, fragment))
    }
}
