package unnamed

import kotlinx.coroutines.cancelChildren

/** Cancels the pending work of [AppScopes.DEFAULT]. */
object JobCanceller {
    fun cancelAll() = AppScopes.DEFAULT.coroutineContext.cancelChildren()

    fun clear() = cancelAll()
}
