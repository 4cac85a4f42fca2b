// Stand-in for the maker's ad SDK (com.xiang.yun, not served): one ad. It loads no ad: load() answers with the
// listener's failure callback, so the app's own no-ad paths run.
package com.xiang.yun.major.adcore.core

import android.app.Activity
import android.content.Context
import com.xiang.yun.common.base.common.ad.XYAdRequest
import unnamed.AdListener
import unnamed.AdViewBinder
import unnamed.ChangeAgeBean

class XYAdHandler(
    val context: Context?,
    val request: XYAdRequest,
    val params: AdViewBinder? = null,
    val listener: AdListener? = null
) {
    fun load() {
        listener?.onAdFailed("no ad")
    }

    fun isReady(): Boolean = false

    fun show(activity: Activity?) {}

    fun getAdInfo(): ChangeAgeBean? = null

    fun release() {}

    fun destroy() {}
}
