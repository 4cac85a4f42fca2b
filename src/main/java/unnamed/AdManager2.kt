package unnamed

/** The ad state of the call screens: no ad is ever shown here; the call show itself is on. */
object AdManager2 {
    @JvmStatic
    fun isAdShown() = false

    @JvmStatic
    fun getDefaultValue() = false

    @JvmStatic
    fun isAdEnabled() = true

    private var adClosed = false

    /** Whether the user has closed the call show's ad. */
    fun isAdClosed() = adClosed

    fun setAdClosed(closed: Boolean) {
        adClosed = closed
    }

    /** Whether an ad is loaded and ready to show: never, without the ad SDK. */
    @JvmStatic
    fun isAdReady() = false

    private var loaded = false

    /** Whether the ad after a setting has been asked for. */
    @JvmStatic
    fun isLoaded() = loaded

    @JvmStatic
    fun setLoading(loading: Boolean) {
        loaded = loading
    }

    /** Analytics: accepts the event and sends nothing. */
    @JvmStatic
    fun trackEvent(event: String, value: String) {}
}
