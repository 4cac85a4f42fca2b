/*
 * Shows a small wrap-content loading dialog whose animated view starts once the layout is inflated
 * and pauses on dismissal; the title text and the background are optional and chosen by the
 * constructor arguments.
 */
package com.eltaria.callmodule.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltaria.callmodule.R
import com.eltaria.callmodule.ui.view.LoadingView
import unnamed.StringDecoder

class LoadingDialog(activity: Activity, private val loadingText: String, private val showBackground: Boolean) : AppCompatDialog(activity) {

    /**
     * Set only in onViewInflated, so dismiss checks that it is initialized before touching it.
     */
    private lateinit var loadingView: LoadingView

    override fun onViewInflated(view: View) {
        // Dims the content behind the window to 20 percent.
        window?.setDimAmount(0.2f)
        loadingView = view.findViewById(R.id.loading_view)
        val loadTitle = view.findViewById<TextView>(R.id.dialog_video_loading_title)
        // An empty string keeps whatever title the layout already defines.
        if (loadingText.isNotEmpty()) {
            loadTitle.text = loadingText
        }
        if (showBackground) {
            loadingView.setBackgroundResource(R.drawable.bg_dialog_loading)
        }
        loadingView.startAnimations()
    }

    override fun dismiss() {
        // Dismiss can run before the view was inflated.
        if (::loadingView.isInitialized) {
            loadingView.pauseAnimations()
        }
        // Dismissing while the host activity is going away would fail.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Failures from the base dismiss are printed instead of propagating.
        try {
            super.dismiss()
        } catch (e: Exception) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            e.printStackTrace()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_call_load
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
