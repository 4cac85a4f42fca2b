package unnamed

/** The callbacks of a banner or video ad of the theme pages, with its showing. */
abstract class AdLoadListener : AdListener() {
    abstract fun onAdShowed()

    abstract fun onAdShowFailed()
}
