package app.state

/**
 * Wraps a single WelritecStateManager so it can be passed around as one holder.
 */
class WelritecStateHolder(val welritecStateManager: WelritecStateManager)
