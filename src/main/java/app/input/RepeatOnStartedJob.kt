/*
 * Runs ObserveBanksStateJob for the same fragment inside the block handed to the fragment's k
 * call.
 */
package app.input

import androidx.lifecycle.k

/** Запускает [ObserveBanksStateJob] через lifecycle-расширение фрагмента. */
class RepeatOnStartedJob(private val fragment: BanksFragment) {
    suspend fun run() {
        fragment.k {
            ObserveBanksStateJob(fragment).run()
        }
    }
}
