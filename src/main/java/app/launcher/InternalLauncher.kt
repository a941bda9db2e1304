/*
 * Bundles the application context, finish-code receiver, display mode and a named logger; the
 * logger factory is used only during construction.
 */
package app.launcher

import android.content.Context
import app.state.FinishCodeReceiver
import connection.DisplayMode
import logger.Logger
import logging.LoggerFactory

class InternalLauncher constructor(
    val appContext: Context,
    val finishCodeReceiver: FinishCodeReceiver,
    val displayMode: DisplayMode,
    loggerFactory: LoggerFactory
) {
    val logger: Logger = loggerFactory.create("InternalLauncherImpl")
}
