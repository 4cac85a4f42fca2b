/*
 * Dialog that walks the user through the overlay permission and then the write-settings
 * permission. Each press of go, and each result returning from a settings page, re-checks both in
 * that order and opens the first one still missing; once neither is missing the dialog closes and
 * reports granted. Cancel, or a returning result whose status check fails, closes it as denied.
 */
package com.eltaria.callmodule.permission

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.eltaria.callmodule.R
import unnamed.ActivityLauncher
import unnamed.PermissionChecker

/** Asks for the overlay and write-settings permissions, opening their settings pages one after the other. */
class OVSpecialPermissionDialog : DialogFragment() {

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Set only through show; a dialog recreated by the system has none, and the safe calls in
     * finish then report to nobody.
     */
    private var callback: PermissionCallback? = null

    companion object {
        fun show(manager: FragmentManager, source: String, callback: PermissionCallback) = OVSpecialPermissionDialog().also {
            it.callback = callback
            it.show(manager, OVSpecialPermissionDialog::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ov_special_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_go)!!.setOnClickListener { openNextPage() }
        view.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { finish(false) }
    }

    private fun openNextPage() {
        when {
            !PermissionChecker.isOverlayGranted(requireContext()) -> ActivityLauncher.getInstance().launchForResult(this, 1, 1)
            !PermissionChecker.isSettingGranted(requireContext()) -> ActivityLauncher.getInstance().launchForResult(this, 31, 31)
            else -> finish(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a status of 3 continues to the next page; any other status ends the flow as denied.
        if (PermissionChecker.checkStatus(requireContext(), requestCode, 1) == 3) openNextPage() else finish(false)
    }

    private fun finish(granted: Boolean) {
        dismissAllowingStateLoss()
        if (granted) callback?.onGranted() else callback?.onDenied()
    }
}
