/*
 * Dialog whose open, close and give-up buttons report true or false through a callback.
 * newInstance stores the callback, marks the dialog not cancelable, hands enabledFlag to
 * buildFragmentArgs and sets a retain tag. When the view is created it logs an event and, if the
 * flag is set, overwrites the text of the root's TextView children. Each button click logs its own
 * event before reporting and dismissing.
 */
package com.eltaria.callmodule.permission

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.forEach
import androidx.fragment.app.FragmentActivity
import com.eltaria.callmodule.R
import com.test.rommatch.dialog.PermissionRetainDialog
import unnamed.StringDecoder
import unnamed.buildFragmentArgs
import unnamed.params
import unnamed.track
import unnamed.trackEvent

/**
 * Description : 权限保留再次请求弹窗
 */
class PermissionRequestAgainDialog : PermissionRetainDialog {

    companion object Factory {
        fun newInstance(
            activity: FragmentActivity,
            enabledFlag: Boolean,
            callback: (result: Boolean) -> Unit
        ): PermissionRequestAgainDialog {
            return PermissionRequestAgainDialog(activity).apply {
                setResultCallback(callback)
                isCancelable = false
                buildFragmentArgs(StringDecoder.dec("") to enabledFlag)
                setRetainTag(StringDecoder.dec(""))
            }
        }
    }


    private var resultCallback: ((result: Boolean) -> Unit)? = null

    /**
     * 为 true 时替换弹窗中的文案
     */
    private val enabledFlag by params<Boolean>(StringDecoder.dec(""))

    constructor(activity: FragmentActivity) : super(activity)

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        track(StringDecoder.dec(""))
        // The androidx forEach visits only direct children, so TextViews inside nested groups keep
        // their layout text.
        if (enabledFlag && view is ViewGroup) {
            view.forEach {
                if (it is TextView) {
                    it.text = StringDecoder.dec("")
                }
            }
        }

    }

    override fun onClick(id: Int) {
        when (id) {
            R.id.open -> {
                trackEvent(StringDecoder.dec(""), StringDecoder.dec(""))
                // If setResultCallback was never called, the callback is null and nothing is
                // reported, but the dialog still dismisses.
                resultCallback?.invoke(true)
                dismiss()
            }

            // Both ids share the refusal path.
            R.id.close_iv,
            R.id.giveup -> {
                trackEvent(StringDecoder.dec(""), StringDecoder.dec(""))
                resultCallback?.invoke(false)
                dismiss()
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null stops results from being reported.
     */
    fun setResultCallback(callback: ((result: Boolean) -> Unit)?) {
        this.resultCallback = callback
    }

}
