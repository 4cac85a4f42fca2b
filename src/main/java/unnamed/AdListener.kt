package unnamed

/** The callbacks of one ad; each does nothing unless overridden. */
open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailed(msg: String?) {}
    open fun onAdClosed() {}
    open fun onAdShown() {}
    open fun onAdClicked() {}
    open fun onAdExposed() {}
    open fun onAdSkipped() {}
    open fun onAdRewarded() {}
    open fun onAdCompleted() {}
    open fun onAdError(error: AdError?) {}
}

/** An ad's error, as the ad SDK reports it. */
class AdError(val code: Int, val message: String?)

/** The ad information of a shown ad; the edit requests send it along as their "topic". */
class ChangeAgeBean

/** Where and how an ad is drawn: its container and the render that fills it. */
class AdViewBinder {
    var container: android.view.ViewGroup? = null
    var renderFactory: ((Int, android.content.Context, android.view.ViewGroup, Any?) -> ThemeAdRender)? = null

    fun setActivity(container: android.view.ViewGroup) {
        this.container = container
    }

    fun setAdRenderFactory(factory: (Int, android.content.Context, android.view.ViewGroup, Any?) -> ThemeAdRender) {
        renderFactory = factory
    }
}

/** Draws a feed ad into its container. */
open class ThemeAdRender(val context: android.content.Context, val container: android.view.ViewGroup)

/** Draws a feed ad of the theme pages into its container. */
class FeedAdRender(context: android.content.Context, container: android.view.ViewGroup) : ThemeAdRender(context, container)

/** Draws a big feed ad into its container. */
class BigFlowAdRender(context: android.content.Context, container: android.view.ViewGroup) : ThemeAdRender(context, container)
