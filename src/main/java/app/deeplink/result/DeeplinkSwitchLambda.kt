package app.deeplink.result

import com.bumptech.glide.Glide

// kind 0 — возврат назад через viewModel, иначе — Glide для контекста фрагмента.
internal class DeeplinkSwitchLambda(
    private val owner: ManualUpdateScreen,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Any kind other than 0 falls through to Glide. There, requireContext throws if the
        // fragment is not attached.
        return when (kind) {
            0 -> {
                owner.viewModel.router.back()
                Unit
            }
            else -> Glide.with(owner.requireContext())
        }
    }
}
