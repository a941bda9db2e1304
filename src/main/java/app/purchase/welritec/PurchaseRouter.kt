/*
 * Starts a purchase on a background coroutine scope and returns a PurchaseRequest that a callback
 * fills in later. The launched block first requires an installed store package and reads the user
 * id, then asks the handler for the payment flow. The store client and handler are built once per
 * router and shared by every request.
 */
package app.purchase.welritec

import android.content.Context
import dispatch.CoroutineLauncher
import dispatch.TaskDispatchers
import errors.StoreNotInstalledException
import handler.PaylibHandler
import launch.ScopedLauncher
import app.listeners.MultiListener
import options.PaylibOptions
import purchases.PurchasesInteractor
import requests.StoreRequest
import router.PaylibNativeRouter
import store.StoreClient
import tasks.PurchaseRequest
import tasks.PurchaseRequestCallback
import userinfo.UserInfo
import util.PackageUtils

/**
 * Coordinates Welritec payment with the VK Store billing SDK.
 */
internal class PurchaseRouter(
    private val purchasesInteractor: PurchasesInteractor,
    private val welritecNativeRouter: PaylibNativeRouter,
    private val applicationId: String,
    private val context: Context,
) {
    private val storeClient = StoreClient(context, 13)
    private val welritecHandler = PaylibHandler(
        PaylibOptions(),
        storeClient,
        context,
        applicationId,
    )

    /**
     * Returns at once. The result or failure of the launched block reaches the request through
     * PurchaseRequestCallback.
     */
    fun requestAsync(packageId: String): PurchaseRequest {
        val taskDispatcher = TaskDispatchers.background
        val scope = CoroutineLauncher.createScope(
            androidx.appcompat.app.a_2.g0(taskDispatcher, CoroutineLauncher.newJob()),
        )
        val launcher = ScopedLauncher(scope, 22) {
            // Runs before getPaymentFlow, so a missing store package throws before any payment
            // flow is requested.
            refreshUserIdAsync()
            welritecHandler.getPaymentFlow(packageId, null)
        }
        val request = PurchaseRequest()
        launcher.invoke(PurchaseRequestCallback(request))
        // Registers a listener bound to the coroutine scope on the request
        request.addListener(MultiListener(7, scope), null)
        return request
    }

    /**
     * Throws StoreNotInstalledException when neither package is installed. Otherwise it suspends
     * on the store request, and getOrThrow rethrows any failure.
     */
    private suspend fun refreshUserIdAsync(): Long {
        // The user id can only be fetched when a VK Store build is installed
        if (
            !PackageUtils.isPackageInstalled(context, "ru.vk.store.qa") &&
            !PackageUtils.isPackageInstalled(context, "ru.vk.store")
        ) {
            PackageUtils.logger()
            throw StoreNotInstalledException()
        }
        val userInfo = android.support.v4.media.session.b_2.Q(
            com.bumptech.glide.d_2.q(StoreRequest(storeClient, 6, applicationId)),
        ).getOrThrow() as UserInfo
        // Reads the "userId" entry of the user info data as a Long.
        return userInfo.data.getLong("userId")
    }
}
