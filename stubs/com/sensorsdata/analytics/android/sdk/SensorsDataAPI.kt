// Stand-in for the Sensors analytics SDK (com.sensorsdata, not served): accepts events and sends nothing.
package com.sensorsdata.analytics.android.sdk

import org.json.JSONObject

class SensorsDataAPI private constructor() {

    fun track(eventName: String, properties: JSONObject?) {}

    companion object {
        private val instance = SensorsDataAPI()

        @JvmStatic
        fun sharedInstance() = instance
    }
}
