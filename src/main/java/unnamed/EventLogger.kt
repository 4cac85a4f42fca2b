package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONArray
import org.json.JSONObject

/** Logs an event with its values through the analytics SDK. */
object EventLogger {

    fun log(event: String, vararg values: String) {
        SensorsDataAPI.sharedInstance().track(event, JSONObject().put("values", JSONArray(values)))
    }
}
