// Stand-in for the Sensors Analytics SDK (com.sensorsdata, not served): accepts the fragment page events and sends
// nothing.
package com.sensorsdata.analytics.android.sdk.autotrack.aop

import android.os.Bundle
import android.view.View

object FragmentTrackHelper {
    @JvmStatic
    fun onFragmentViewCreated(fragment: Any?, view: View?, savedInstanceState: Bundle?) {}

    @JvmStatic
    fun trackFragmentResume(fragment: Any?) {}

    @JvmStatic
    fun trackFragmentPause(fragment: Any?) {}

    @JvmStatic
    fun trackOnHiddenChanged(fragment: Any?, hidden: Boolean) {}

    @JvmStatic
    fun trackFragmentSetUserVisibleHint(fragment: Any?, isVisibleToUser: Boolean) {}
}
