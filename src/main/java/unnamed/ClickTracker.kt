package unnamed

/** Click events for the analytics; they go nowhere in this build. */
object ClickTracker {
    fun trackClick(event: String, name: String) {}
}
