package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as startCoroutine

/** A started coroutine: kotlinx's Job. */
typealias AdManager = kotlinx.coroutines.Job

/** kotlinx's launch in the given context. */
fun CoroutineScope.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): AdManager =
    startCoroutine(context, block = block)

/** kotlinx's withContext. */
suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withContext(context, block)
