package unnamed

/** Opens the page of this route with its extras. */
fun String.trackWith(vararg extras: Pair<String, Any?>) = Analytics.route(this, *extras)

/** A click event for the analytics; it goes nowhere in this build. */
fun String.track(source: String) {}
