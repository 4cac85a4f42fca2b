package unnamed

/** Flags of the running app. */
object AppFlags {
    /** Whether the template promo has shown its ad. */
    var adShown = false
        private set

    fun setAdShown(shown: Boolean) {
        adShown = shown
    }

    /** Whether the new-user guide has started its automatic face swap. */
    var autoSwapping = false
        private set

    fun setAutoSwapping(swapping: Boolean) {
        autoSwapping = swapping
    }
}
