/*
 * Static helpers around XYAdHandler. Each load method builds a handler with an AdViewBinder that
 * holds the container, when one is given, then starts loading and returns the handler. The other
 * load and show names are thin aliases that differ only in the container and listener they pass.
 * The show methods show an ad only when the handler reports ready.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler

/** Loads and shows the ads of the app's ad positions through the ad SDK. */
class AdLoader {

    /** A listener for the calls that only care for some callbacks. */
    open class SimpleAdListener : AdListener()

    companion object {
        /**
         * Handlers added here stay referenced as long as the class is loaded, since nothing in
         * this class removes them.
         */
        private val registered = ArrayList<XYAdHandler>()

        fun load(context: Context, request: XYAdRequest, container: ViewGroup?, listener: AdListener?): XYAdHandler =
            XYAdHandler(context, request, AdViewBinder().also { b -> container?.let { b.setActivity(it) } }, listener)
                .also { it.load() }

        fun load(context: Context, adPos: String, container: ViewGroup?): XYAdHandler =
            load(context, XYAdRequest(adPos), container, null)

        /**
         * When the handler is not ready this returns without showing and without retrying.
         */
        fun load(handler: XYAdHandler, activity: Activity, binder: AdViewBinder) {
            if (handler.isReady()) handler.show(activity)
        }

        fun loadAd(activity: Activity, request: XYAdRequest, container: ViewGroup?, listener: AdListener): XYAdHandler =
            load(activity, request, container, listener)

        fun loadNative(activity: Activity, adPos: String, container: ViewGroup, listener: SimpleAdListener): XYAdHandler =
            load(activity, XYAdRequest(adPos), container, listener)

        fun loadSetting(activity: Activity, adPos: String): XYAdHandler = load(activity, XYAdRequest(adPos), null, null)

        fun loadInsert(activity: Activity, adPos: String, listener: SimpleAdListener): XYAdHandler =
            load(activity, XYAdRequest(adPos), null, listener)

        fun showBanner(activity: Activity, placementId: String, container: ViewGroup): XYAdHandler =
            load(activity, XYAdRequest(placementId), container, null)

        fun show(handler: XYAdHandler) {
            // If the handler's context is not an Activity, null is passed to show.
            if (handler.isReady()) handler.show(handler.context as? Activity)
        }

        fun showOn(handler: XYAdHandler, activity: Activity?) {
            if (handler.isReady()) handler.show(activity)
        }

        fun register(handler: XYAdHandler) {
            registered.add(handler)
        }
    }
}
