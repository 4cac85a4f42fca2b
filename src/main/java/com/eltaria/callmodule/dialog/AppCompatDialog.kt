/*
 * Base dialog bound to an Activity that, on creation, inflates the subclass's layout, sizes and
 * positions the window from overridable hooks, hands the inflated view to the subclass, then
 * attaches the stored dismiss listener. When getLayoutRes returns 0, nothing is inflated and none
 * of these steps run.
 */
package com.eltaria.callmodule.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

@Deprecated("Stop Use,exit for history class")
abstract class AppCompatDialog(val activity: Activity) :
    androidx.appcompat.app.AppCompatDialog(activity) {
    var inflateOnCreate = true
    /**
     * Applied only in onCreate or through applyDismissListener, so changing it after creation
     * needs another applyDismissListener call.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutRes() != 0) {
            val inflate = LayoutInflater.from(context).inflate(getLayoutRes(), null)
            setContentView(inflate)
            setupWindow()
            onViewInflated(inflate)
            applyDismissListener()
        }
    }

    fun applyDismissListener() {
        setOnDismissListener(dismissListener)
    }

    open fun setupWindow() {
        val window = window
        // Zero, the default, leaves the window's animations unchanged.
        if (getWindowAnimations() > 0) {
            window?.setWindowAnimations(getWindowAnimations())
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams = window?.attributes
        layoutParams?.width = getWindowWidth()
        layoutParams?.height = getWindowHeight()
        layoutParams?.gravity = getGravity()
        layoutParams?.y = getWindowY()
        // Reassigning the attributes is what makes the window apply the changed size, gravity and
        // offset.
        window?.attributes = layoutParams
    }

    open fun getWindowHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    open fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    open fun getWindowY(): Int = 0

    open fun getWindowAnimations(): Int = 0

    open fun getGravity(): Int = Gravity.CENTER

    abstract fun getLayoutRes(): Int

    abstract fun onViewInflated(view: View)
}
