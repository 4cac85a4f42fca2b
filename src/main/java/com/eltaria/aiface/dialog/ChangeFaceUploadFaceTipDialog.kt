/*
 * Shows a non-cancelable tip dialog that, on confirm or after a timed automatic trigger, checks a
 * permission pair and then hands control back to the caller. newInstance stores the callback and
 * the fromSource, name and title arguments, then shows the dialog once the owner is resumed.
 * restoreState reads those arguments to wire the buttons and title. The shared requested flag lets
 * the permission check start at most once from either path.
 */
package com.eltaria.aiface.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.DialogUploadFaceTipChangeAgeBinding
import com.eltaria.callmodule.dialog.BaseFragmentDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FeatureToggle
import unnamed.PermissionHelper2
import unnamed.StringDecoder
import unnamed.ViewUtils
import unnamed.ContextHelper
import unnamed.FragmentArgs
import unnamed.params

class ChangeFaceUploadFaceTipDialog : BaseFragmentDialog<DialogUploadFaceTipChangeAgeBinding>() {

    /**
     * Set on entry to checkPermissionsAndProceed; both trigger sites check it first.
     */
    private var requested = false
    private val fromSource by params<Int>(StringDecoder.decode(""))
    private val name by params<String>(StringDecoder.decode(""))
    private val title by params<String>(StringDecoder.decode(""))

    private val permissions = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    companion object {
        fun newInstance(
            owner: LifecycleOwner,
            manager: FragmentManager,
            fromSource: Int,
            name: String,
            title: String,
            itemClick: () -> Unit
        ): ChangeFaceUploadFaceTipDialog {
            val dialog = ChangeFaceUploadFaceTipDialog()
            // Callback, arguments and show all wait for the owner's resumed state, so the returned
            // instance has none of them until then.
            owner.lifecycleScope.launchWhenResumed {
                dialog.setDismissCallback(itemClick)
                FragmentArgs.withArguments(
                    dialog,
                    StringDecoder.decode("") to fromSource,
                    StringDecoder.decode("") to name,
                    StringDecoder.decode("") to title,
                )
                dialog.show(manager, StringDecoder.decode(""))
            }
            return dialog
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogUploadFaceTipChangeAgeBinding {
        return DialogUploadFaceTipChangeAgeBinding.inflate(inflater)
    }

    /**
     * Insets the window by base_dp_32 on the left and right, with no top or bottom inset.
     */
    override fun getWindowPadding(): Rect {
        return Rect(
            resources.getDimensionPixelOffset(R.dimen.base_dp_32),
            0,
            resources.getDimensionPixelOffset(R.dimen.base_dp_32),
            0
        )
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so it closes only through its
     * buttons or the permission flow.
     */
    override fun isCancelableDialog(): Boolean {
        return false
    }

    private fun checkPermissionsAndProceed() {
        requested = true
        val context = requireContext()
        // If the permissions are already held, the dialog closes and the dismiss callback runs at
        // once.
        if (PermissionHelper2.hasPermission(context, permissions)) {
            dismissAllowingStateLoss()
            getDismissCallback()?.invoke()
        } else {
            // Once the toggle is on, for example after an earlier denial, only a toast is shown
            // and the dialog closes without calling the callback.
            if (FeatureToggle.isEnabled(StringDecoder.decode(""), false)) {
                ToastUtils.showShort(StringDecoder.decode(""))
                dismissAllowingStateLoss()
                return
            } else {
                // 首次请求权限，拒绝后不再弹出
                PermissionHelper2.request(
                    requireActivity(),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    object : PermissionHelper2.PermissionCallback() {
                        override fun onDenied() {
                            super.onDenied()
                            // Records the denial so the next check takes the toast branch instead
                            // of prompting again.
                            FeatureToggle.putBoolean(StringDecoder.decode(""), true)
                            this@ChangeFaceUploadFaceTipDialog.dismissAllowingStateLoss()
                        }

                        override fun onGranted() {
                            super.onGranted()
                            this@ChangeFaceUploadFaceTipDialog.dismissAllowingStateLoss()
                            getDismissCallback()?.invoke()
                        }
                    }
                )
            }
        }
    }

    override fun initViews() {
        // Auto-triggers the check after 3000 ms, but only when the current process name differs
        // from the decoded value.
        if (StringDecoder.decode("") != ContextHelper.processName(context)) {
            lifecycleScope.launch {
                delay(3000)
                if (!requested) {
                    checkPermissionsAndProceed()
                }
            }
        }

    }


    override fun restoreState(savedInstanceState: Bundle?) {
        binding.confirmButton.setOnClickListener {
            if (!requested) {
                checkPermissionsAndProceed()
            }
        }
        // The cancel button stays visible only when fromSource is 1.
        if (fromSource != 1){
            ViewUtils.hide(binding.cancelButton)
        }
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.titleView.text = title
    }


}
