package unnamed

/** Guide-page events for the analytics; they go nowhere in this build. */
object EventTracker3 {
    fun initTracker(page: String) {}

    fun track(event: String, vararg params: Pair<String, String>) {}

    fun track(event: String, value: String) {}
}
