// Stand-in for the Sensors Analytics SDK (com.sensorsdata, not served): the marker that its build plugin puts on
// tracked click handlers.
package com.sensorsdata.analytics.android.sdk

// Also on lambdas (an expression), which only a source annotation may mark.
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.EXPRESSION)
annotation class SensorsDataInstrumented
