package unnamed

/** Feature events for the analytics; they go nowhere in this build. */
object EventTracker2 {
    /** Opens the page of this route with its extras: [Analytics.route]. */
    fun track(path: String, vararg extras: Pair<String, Any?>) = Analytics.route(path, *extras)

    fun track(event: String, name: String, action: String, from: String) {}

    fun track(event: String, name: String?, action: String) {}

    fun report(event: String, name: String?, action: String) {}

    fun trackEvent(event: String) {}

    fun trackEvent(event: String, eventName: String) {}

    fun reportEvent(event: String, name: String, action: String, value: Number) {}

    fun trackEvent(event: String, name: String?, extra: String) {}

    fun trackTemplateEvent(event: String, name: String, action: String, from: String) {}

    fun trackExposure(event: String, name: String, action: String, area: String) {}

    fun trackTemplateClick(event: String, name: String, source: String) {}
}
