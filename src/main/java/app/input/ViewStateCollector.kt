/*
 * Pushes each emitted screen state onto that screen's views; kind is fixed at construction and
 * decides how both the emitted value and the target are cast. Kinds 0 to 2 set visibility, enabled
 * flags and texts from the state on every emission, while the last kind only copies one enabled
 * flag and skips null. In kinds 1 and 2, isLoading disables inputs, drops their focus and hides
 * the close button.
 */
package app.input

import android.text.InputFilter
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.mobileb.ExtraScreen
import app.mobileb.MobileBViewState
import app.galdebex.MobileConfirmationFragment
import app.galdebex.MobileConfirmationViewState
import app.galdebex.SmsDescriptionState
import app.galdebex.SmsErrorState
import app.galdebex.SmsResendState
import app.galdebex.SmsTimerState
import app.payment.events.CardWidgetFragment
import app.card.viewobjects.CardWidgetStateVO
import kotlinx.coroutines.flow.FlowCollector

/**
 * Приёмник состояний экранов; [kind] выбирает экран:
 *  - 0 — [BanksViewState] (BanksFragment),
 *  - 1 — [MobileBViewState] (ExtraScreen),
 *  - 2 — [MobileConfirmationViewState] (MobileConfirmationFragment),
 *  - иначе — [CardWidgetStateVO]? (CardWidgetFragment).
 */
class ViewStateCollector(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The value and target must match kind, or these casts throw ClassCastException;
                // nothing checks this beforehand.
                val state = value as BanksViewState
                val fragment = target as BanksFragment
                with(fragment) {
                    // Each of these three views has its own type check, so a state that matches
                    // none of BanksLoadingState, BanksNoAppsState or AppsList leaves all three
                    // hidden.
                    binding.loading.root.isVisible = state is BanksLoadingState
                    // isSandbox swaps the plain title for the additional title and info block, so
                    // exactly one side is visible.
                    binding.title.titleLabel.isVisible = !state.isSandbox
                    binding.title.additionalTitleLabel.isVisible = state.isSandbox
                    binding.title.additionalInfo.root.isVisible = state.isSandbox

                    binding.noAppsView.isVisible = state is BanksNoAppsState
                    binding.banksRecyclerView.isVisible = state is AppsList

                    // Any state that is not a list submits an empty list, so items from an earlier
                    // AppsList do not stay in the adapter.
                    banksAdapter.submitList((state as? AppsList)?.apps ?: emptyList())
                }
            }
            1 -> {
                val state = value as MobileBViewState
                val fragment = target as ExtraScreen
                with(fragment) {
                    with(binding) {
                        // isInvisible keeps the close button's space in the layout while loading,
                        // unlike isVisible, which uses GONE.
                        title.closeButton.root.isInvisible = state.isLoading
                        title.titleLabel.isVisible = !state.hasAdditionalTitle
                        title.additionalTitleLabel.isVisible = state.hasAdditionalTitle
                        title.additionalInfo.root.isVisible = state.hasAdditionalTitle

                        // A null disclaimer or error also hides its view, and its text is set to
                        // null.
                        phoneDisclaimer.text = state.disclaimer
                        phoneDisclaimer.isVisible = state.disclaimer != null

                        phoneError.text = state.error
                        phoneError.isVisible = state.error != null
                        // resource ids for the normal and the error look
                        phoneInput.setBackground(
                            if (state.error == null) {
                                2130969680
                            } else {
                                2130969681
                            }
                        )

                        loading.root.isVisible = state.isLoading
                        // Loading overrides continueEnabled: with continueEnabled true and
                        // isLoading true, the button is still disabled.
                        continueButton.isEnabled = state.continueEnabled && !state.isLoading
                        phoneInput.isEnabled = !state.isLoading
                        // Focus is cleared only while loading, and nothing here restores it when
                        // loading ends.
                        if (state.isLoading) {
                            phoneInput.clearFocus()
                        }
                        // This loop must run after the isEnabled assignments above because it
                        // reads them. With isLoading false and continueEnabled false,
                        // continueButton gets alpha 0.4 and phoneInput gets 1.0, while
                        // phoneDisclaimer and phoneError keep whatever enabled flag they already
                        // had.
                        listOf(phoneDisclaimer, phoneInput, continueButton, phoneError).forEach {
                            it.alpha = if (state.isLoading || !it.isEnabled) 0.4f else 1.0f
                        }
                    }
                }
            }
            2 -> {
                val state = value as MobileConfirmationViewState
                val fragment = target as MobileConfirmationFragment
                with(fragment) {
                    binding.loading.root.isVisible = state.isLoading

                    // Same close-button rule as kind 1, written with View.INVISIBLE so the button
                    // keeps its space.
                    binding.title.closeButton.root.visibility = if (!state.isLoading) View.VISIBLE else View.INVISIBLE
                    binding.title.titleLabel.isVisible = !state.showAdditionalTitle
                    binding.title.additionalTitleLabel.isVisible = state.showAdditionalTitle
                    binding.title.additionalInfo.root.isVisible = state.showAdditionalTitle

                    binding.enterSms.isEnabled = !state.isLoading
                    binding.enterSms.applyEnabled(!state.isLoading)
                    if (state.isLoading) {
                        binding.enterSms.clearFocus()
                    }

                    // Continue needs a valid continueState and no loading: isValid true with
                    // isLoading true still gives a disabled button.
                    binding.continueButton.isEnabled = state.continueState.isValid && !state.isLoading

                    // Filters already on the field are kept, except any LengthFilter, which is
                    // replaced by one with state.maxLength.
                    binding.enterSms.filters = (binding.enterSms.filters.toMutableList().also {
                        it.removeAll { f -> f is InputFilter.LengthFilter }
                        // For example, filters [AllCaps, LengthFilter(4)] with maxLength 6 become
                        // [AllCaps, LengthFilter(6)]. Repeated emissions therefore never stack
                        // length filters, and the new one always goes last.
                        it.add(InputFilter.LengthFilter(state.maxLength))
                    }).toTypedArray()

                    // The type of smsState picks between the description and error views, and the
                    // view that is not picked gets null text.
                    binding.smsDescription.isVisible = state.smsState is SmsDescriptionState
                    binding.smsDescription.isEnabled = !state.isLoading
                    binding.smsDescription.applyEnabled(!state.isLoading)
                    binding.smsDescription.text = (state.smsState as? SmsDescriptionState)?.text

                    binding.smsError.isVisible = state.smsState is SmsErrorState
                    binding.smsError.text = (state.smsState as? SmsErrorState)?.text
                    binding.smsError.isEnabled = !state.isLoading
                    binding.smsError.applyEnabled(!state.isLoading)
                    // resource ids for the error and the normal look
                    binding.enterSms.setBackground(
                        if (state.smsState is SmsErrorState) {
                            2130969681
                        } else {
                            2130969680
                        }
                    )

                    // resendState shows the resend view for SmsResendState and the timer for
                    // SmsTimerState. Any other type hides both and sets the timer text to null.
                    binding.smsResend.isVisible = state.resendState is SmsResendState
                    binding.smsResend.isEnabled = !state.isLoading
                    binding.smsResend.applyEnabled(!state.isLoading)
                    binding.smsTimer.isEnabled = !state.isLoading
                    binding.smsTimer.applyEnabled(!state.isLoading)
                    binding.smsTimer.isVisible = state.resendState is SmsTimerState
                    binding.smsTimer.text = (state.resendState as? SmsTimerState)?.text
                }
            }
            else -> {
                val state = value as CardWidgetStateVO?
                val fragment = target as CardWidgetFragment
                // A null state is let through by the nullable cast and leaves the checkbox's
                // enabled flag as it was.
                state?.let {
                    fragment.binding.checkBox.isEnabled = it.isEnabled
                }
            }
        }
    }
}
