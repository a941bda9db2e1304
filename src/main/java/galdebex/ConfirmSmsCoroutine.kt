package galdebex

import com.sdkit.welritec.paylibnative.ui.screens.galdebex.viewobjects.a_2
import kotlinx.coroutines.flow.update
import payment.error.PhoneValidationError

/**
 * ConfirmSmsCoroutine — запрашивает ограничения подтверждения по SMS для номера
 * и открывает экран подтверждения; по завершении снимает признак загрузки.
 */
internal suspend fun DefaultMobileConfirmationViewModel.ConfirmSmsCoroutine(accountValue: String) {
    gateway.fetchConfirmConstraints(accountValue).onSuccess { constraints ->
        router.handleNavigationCommand(
            a_2(accountValue, constraints)
        )
    }.onFailure { error ->
        when (error) {
            is PhoneValidationError -> {
                // A phone validation error is shown inline and blocks continuing; other errors go
                // to handleError.
                state.update { it.copy(errorText = error.userMessage, isContinueAvailable = false) }
            }
            else -> handleError(error)
        }
    }
    // Runs after both success and failure, so loading ends either way.
    state.update { it.copy(isLoading = false) }
}
