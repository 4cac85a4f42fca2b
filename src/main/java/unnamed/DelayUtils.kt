package unnamed

object DelayUtils {
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}
