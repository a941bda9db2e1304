/*
 * Sets the banks state to loading, then asks the service to refresh the given source. On success
 * it reloads apps through the apps loader; on failure it sends the throwable to the error handler
 * with an action derived from it.
 */
package app.input

import app.errors.errorActionOf
import kotlinx.coroutines.flow.update

internal class RefreshSourceJob(
    private val viewModel: ProductListViewModel,
    private val source: String,
) {
    public suspend operator fun invoke() {
        viewModel.state.update {
            BanksLoadingState(isSandbox = viewModel.config.isSandbox)
        }
        viewModel.service.refresh(source)
            .onSuccess {
                viewModel.appsLoader.refresh()
            }.onFailure { throwable ->
                viewModel.handleError(throwable, errorActionOf(throwable), true, false)
            }
    }
}
