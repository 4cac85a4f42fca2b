package unnamed

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
