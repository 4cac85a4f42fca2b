package unnamed

/** The app's ad settings; without an ad server they stay off. */
object AdSwitch {
    @JvmStatic
    var enabled = false

    @JvmStatic
    var skipped = false

    /** Theme pages turned since the start; counts the reward tip ad's turns. */
    @JvmStatic
    var count = 0

    @JvmStatic
    fun isEnabled() = enabled

    @JvmStatic
    fun isSkipped() = skipped
}
