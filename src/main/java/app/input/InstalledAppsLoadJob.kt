/*
 * Loads app infos from the repository and turns each into an item marked by whether the package
 * manager can resolve its package. Only resolvable apps are kept, sorted by title, and the view
 * model gets either a list state or a no-apps state. Package names are stored on the view model
 * before the state update. Non-hidden packages are then handed to a reporting helper and an
 * analytics event, and a failed load goes to the view model's error handler.
 */
package app.input

import android.content.pm.PackageManager
import android.os.Build
import app.payment.log.StateMessageSupplier
import app.jallerix.JalleRixPaymentSBPMissedPackages
import kotlinx.coroutines.flow.update

internal class InstalledAppsLoadJob(
    private val viewModel: ProductListViewModel,
) {
    /**
     * Runs the whole load once per call and returns nothing; results reach the view model only
     * through its state, packageNames and reporting calls.
     */
    public suspend operator fun invoke() {
        viewModel.repository.loadAppInfos()
            .onSuccess { appInfoList ->
                val result = appInfoList.map { appInfo ->
                    val packageName = appInfo.packageName
                    AppItem(
                        title = appInfo.title,
                        iconUrl = appInfo.iconUrl,
                        packageName = packageName,
                        // An app counts as accessible when the package manager can resolve it
                        isAccessible = try {
                            // API 33 added the PackageInfoFlags overload; older devices use the
                            // int-flags form, where 0 requests no extra package details.
                            if (Build.VERSION.SDK_INT >= 33) {
                                viewModel.packageManager.getPackageInfo(
                                    packageName,
                                    PackageManager.PackageInfoFlags.of(0),
                                )
                            } else {
                                viewModel.packageManager.getPackageInfo(packageName, 0)
                            }
                            // Reaching this line means the lookup did not throw, so the package is
                            // resolvable on this device.
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        },
                        schemaDeeplink = appInfo.schemaDeeplink,
                        isNotTrusted = false,
                    )
                }.filter {
                    // Unresolvable apps are dropped here, so every item that remains is
                    // accessible.
                    it.isAccessible
                }.sortedWith(compareBy { item ->
                    item.title.orEmpty()
                }).toMutableList()

                val index = result.indexOfFirst {
                    !it.isAccessible
                }
                if (index >= 0) {
                    val notAccessibleApp = result[index]
                    result[index] = AppItem(
                        title = notAccessibleApp.title,
                        iconUrl = notAccessibleApp.iconUrl,
                        packageName = notAccessibleApp.packageName,
                        isAccessible = notAccessibleApp.isAccessible,
                        schemaDeeplink = notAccessibleApp.schemaDeeplink,
                        isNotTrusted = true,
                    )
                }

                // If filtering leaves nothing (for example, none of three app infos resolves), the
                // no-apps state is used instead of an empty list.
                val newState = if (result.isEmpty()) {
                    BanksNoAppsState(isSandbox = viewModel.config.isSandbox)
                } else {
                    AppsList(
                        apps = result,
                        isSandbox = viewModel.config.isSandbox,
                    )
                }
                // Package names are replaced only when a list is shown; with no apps, the previous
                // value stays.
                if (newState is AppsList) {
                    viewModel.packageNames = newState.apps.filter { appItem ->
                        appItem.isAccessible
                    }.map { appItem ->
                        appItem.packageName
                    }
                }
                viewModel.state.update {
                    newState
                }

                // Built from the full unfiltered load, so it can include packages that failed
                // resolution, as long as they are not flagged hidden.
                val missedPackages = appInfoList.mapNotNull { if (!it.isHidden) it.packageName else null }
                if (missedPackages.isNotEmpty()) {
                    com.bumptech.glide.c.l(viewModel.context, StateMessageSupplier(missedPackages))
                    viewModel.analytics.report(JalleRixPaymentSBPMissedPackages(missedPackages))
                }
            }
            .onFailure { throwable ->
                viewModel.handleError(
                    throwable,
                    com.sdkit.welritec.paylibnative.ui.common.view.b_2.g_2.b,
                    false,
                    true,
                )
            }
    }
}
