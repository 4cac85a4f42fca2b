/*
 * Shows a non-cancelable prompt to upload a face and requests a permission for it. newInstance
 * sets up and shows the dialog once the owner is resumed. The request starts either from the
 * confirm button or, outside one named process, after three seconds, and the permissionRequested
 * flag lets only the first of these run. On grant the dialog dismisses and then runs the callback
 * given to newInstance; on denial it only dismisses.
 */
package com.eltaria.aiface.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.DialogUploadFaceTipBinding
import com.eltaria.callmodule.dialog.BaseFragmentDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdReporter
import unnamed.ContextHelper
import unnamed.EventTracker2
import unnamed.FragmentArgs
import unnamed.PermissionHelper2
import unnamed.StringDecoder
import unnamed.ViewUtils

//上传人脸
class UploadFaceTipDialog : BaseFragmentDialog<DialogUploadFaceTipBinding>() {

    companion object {

        fun newInstance(
            lifecycleOwner: LifecycleOwner,
            fragmentManager: FragmentManager,
            fromSource: Int,
            name: String,
            itemClick: () -> Unit,
        ): UploadFaceTipDialog {
            val dialog = UploadFaceTipDialog().apply {
                // Arguments, the callback and show all wait until lifecycleOwner is resumed, so
                // the returned instance may not be shown or have arguments yet.
                lifecycleOwner.lifecycleScope.launchWhenResumed {
                    setDismissCallback(itemClick)
                    FragmentArgs.withArguments(this@apply, Pair(StringDecoder.decode(""), fromSource), Pair(StringDecoder.decode(""), name))
                    show(fragmentManager, StringDecoder.decode(""))
                }
            }
            return dialog
        }
    }

    /**
     * Must only be read after arguments are attached; a missing value makes the cast throw.
     */
    private val fromSource by lazy(LazyThreadSafetyMode.NONE) { arguments?.get(StringDecoder.decode("")) as Int }
    private val name by lazy(LazyThreadSafetyMode.NONE) { arguments?.get(StringDecoder.decode("")) as String }
    private var permissionRequested = false

    override fun isCancelableDialog() = false

    override fun initViews() {
        // The timer runs in the dialog's own scope, so it ends if the dialog is destroyed before
        // three seconds pass.
        if (StringDecoder.decode("") != ContextHelper.processName(context)) {
            lifecycleScope.launch {
                delay(3_000)
                // Skips the automatic request if the confirm button already started one.
                if (permissionRequested) return@launch
                requestPermission()
            }
        }
    }

    /**
     * Adds a 32dp inset on the left and right and none on the top or bottom.
     */
    override fun getWindowPadding() =
        Rect(resources.getDimensionPixelOffset(R.dimen.base_dp_32), 0, resources.getDimensionPixelOffset(R.dimen.base_dp_32), 0)

    override fun restoreState(savedInstanceState: Bundle?) {
        // The exposure event carries the name and an area looked up from fromSource.
        val area = AdReporter.getTopicForSource(fromSource)
        EventTracker2.trackExposure(StringDecoder.decode(""), name, StringDecoder.decode(""), area)

        binding.confirmButton.setOnClickListener {
            if (!permissionRequested) {
                requestPermission()
            }
        }

        if (fromSource != 1) { //来源为1时不播动画
            ViewUtils.pulse(binding.closeIcon)
        }
        binding.closeIcon.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogUploadFaceTipBinding =
        DialogUploadFaceTipBinding.inflate(inflater)

    private fun requestPermission() {
        // Set before the request starts, so the timer and the button both see it and never start a
        // second request.
        permissionRequested = true
        PermissionHelper2.request(
            requireActivity(),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            object : PermissionHelper2.PermissionCallback() {
                override fun onGranted() {
                    dismissAllowingStateLoss()
                    getDismissCallback()?.invoke() //销毁后去执行事件
                }

                override fun onDenied() {
                    // Dismisses without running the callback.
                    super.onDenied()
                    dismissAllowingStateLoss()
                }
            })

    }
}
