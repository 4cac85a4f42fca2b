// Stand-in for the Sensors Analytics SDK (com.sensorsdata, not served): analytics that accepts events and sends
// nothing.
package com.sensorsdata.analytics.android.sdk

import android.view.View

object SensorsDataAutoTrackHelper {
    @JvmStatic
    fun trackViewOnClick(view: View?) {}

    @JvmStatic
    fun trackTabLayoutSelected(listener: Any?, tab: Any?) {}
}

