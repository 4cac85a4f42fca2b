package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide coroutine scope of work that outlives a page (the video player's loads). */
object AppScopes {
    val DEFAULT = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
