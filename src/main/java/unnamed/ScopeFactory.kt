package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** Coroutine scopes of the screens: made on the main thread, cancelled with their owner. */
object ScopeFactory {
    fun mainScope() = MainScope()

    fun createScope() = MainScope()

    fun cancel(scope: CoroutineScope) = scope.cancel()
}
