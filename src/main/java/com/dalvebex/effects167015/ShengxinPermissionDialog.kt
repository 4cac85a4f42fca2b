/*
 * Shows a dialog with a tip text and runs an optional action on confirm. newInstance passes the
 * tip to putArgs under the key "tip", the same key the lazy tip field reads back, and then shows
 * the dialog. initData puts that text into tvTip. Each of the three buttons dismisses the dialog,
 * and only confirm then runs getConfirmAction's result.
 */
package com.dalvebex.effects167015

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.dalvebex.effects167015.databinding.ShengxinDialogPermissionBinding
import unnamed.putArgs

internal class ShengxinPermissionDialog : BaseFragmentDialog<ShengxinDialogPermissionBinding>() {
    /**
     * Read once, on first access, with no locking; a missing argument or a non-String value gives
     * an empty tip.
     */
    private val tip by lazy(LazyThreadSafetyMode.NONE) { arguments?.get("tip") as? String ?: "" }

    override fun getDialogMargin() = resources.getDimensionPixelOffset(R.dimen.base_dp_22)

    override fun inflateBinding(inflate: LayoutInflater, parent: ViewGroup?) =
        ShengxinDialogPermissionBinding.inflate(inflate, parent, false)

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvConfirm.setOnClickListener { onConfirmClick() }
        binding.tvCancel.setOnClickListener { onCancelClick() }
        binding.ivClose.setOnClickListener { onCloseClick() }
    }

    override fun initData() {
        binding.tvTip.text = tip
    }

    private fun onCancelClick() {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick() {
        dismissAllowingStateLoss()

        // Runs after the dismiss request; if getConfirmAction returns null, confirming only closes
        // the dialog.
        getConfirmAction()?.invoke()
    }

    private fun onCloseClick() {
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(manager: FragmentManager, tip: String): ShengxinPermissionDialog {
            val dialog = ShengxinPermissionDialog()
            putArgs(dialog, "tip" to tip)
            // show does not wait for the dialog to appear, so the caller gets the instance back at
            // once.
            dialog.show(manager, "ShengxinPermissionDialog")
            return dialog
        }
    }
}
