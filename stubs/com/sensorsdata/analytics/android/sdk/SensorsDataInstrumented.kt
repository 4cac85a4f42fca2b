// Stand-in for the Sensors Analytics SDK (com.sensorsdata, not served): the marker that its build plugin puts on
// tracked click handlers.
package com.sensorsdata.analytics.android.sdk

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class SensorsDataInstrumented
