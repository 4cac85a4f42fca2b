package unnamed

/** How many settings pages the permission repair has opened since the last [reset]. */
object RetryTracker {
    @JvmField
    var count = 0

    @JvmStatic
    fun getRetryCount() = count

    @JvmStatic
    fun reset() {
        count = 0
    }
}
