package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Remembers the last call intent flag and tracks intents through the analytics SDK. */
object IntentTracker {
    const val CALL_INTENT = "call_intent"

    var callReady = false
        private set

    fun record(callReady: Boolean) {
        this.callReady = callReady
    }

    fun track(intent: String, value: Boolean, label: String) {
        SensorsDataAPI.sharedInstance().track(intent, JSONObject().put("value", value).put("label", label))
    }
}
