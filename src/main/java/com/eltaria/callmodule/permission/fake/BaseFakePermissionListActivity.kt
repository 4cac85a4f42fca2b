/*
 * Base for activities shown as a window over other screens: subclasses pick gravity, size and
 * padding, and setupWindowLayout applies them before super.onCreate. FLAG_NOT_TOUCH_MODAL lets
 * touches outside the window reach whatever lies behind it. Successful results for request codes 1
 * and 31 are reported, then finishIfGranted closes the activity with RESULT_OK once the needed
 * permissions hold.
 */
package com.eltaria.callmodule.permission.fake

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import unnamed.EventReporter2
import unnamed.PermissionChecker

abstract class BaseFakePermissionListActivity<VB : ViewBinding> : AbstractActivity<VB>() {

    open fun getGravity(): Int = Gravity.CENTER

    open fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    open fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    open fun getPadding(): Rect = Rect(0, 0, 0, 0)

    fun setupWindowLayout() {
        window.apply {
            val padding = getPadding()
            decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            val attr = attributes.apply {
                width = getWidth()
                height = getHeight()
                gravity = getGravity()
            }
            attributes = attr
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window attributes are in place before the base
        // onCreate runs.
        setupWindowLayout()
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // Back counts as success, so the caller sees RESULT_OK rather than the default
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    EventReporter2.report()
                    finishIfGranted()
                }
                // Only code 31 also calls the subclass hook, and it does so before the grant
                // check.
                31 -> {
                    EventReporter2.report()
                    onPermissionResult()
                    finishIfGranted()
                }
            }
        }
    }

    fun finishIfGranted() {
        if (!PermissionChecker.isSettingGranted(this))
            return
        // The overlay grant is needed only when VideoRingtoneHelper reports no support; if it or
        // the settings grant is missing, the activity stays open.
        if (
            !VideoRingtoneHelper.isSupported(this) &&
            !PermissionChecker.isOverlayGranted(this)
        )
            return
        setResult(Activity.RESULT_OK)
        finish()
    }

    abstract fun onPermissionResult()
}
