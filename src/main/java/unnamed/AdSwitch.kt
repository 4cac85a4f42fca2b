package unnamed

/** The app's ad settings; without an ad server they stay off. */
object AdSwitch {
    @JvmStatic
    var enabled = false

    @JvmStatic
    var skipped = false

    @JvmStatic
    fun isEnabled() = enabled

    @JvmStatic
    fun isSkipped() = skipped
}
