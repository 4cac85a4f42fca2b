package unnamed

/** The ad state of the call screens: no ad is ever shown here; the call show itself is on. */
object AdManager2 {
    @JvmStatic
    fun isAdShown() = false

    @JvmStatic
    fun getDefaultValue() = false

    @JvmStatic
    fun isAdEnabled() = true

    /** Analytics: accepts the event and sends nothing. */
    @JvmStatic
    fun trackEvent(event: String, value: String) {}
}
