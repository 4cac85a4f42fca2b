package com.calvevan.major.base.function.privacy.dialog

import androidx.viewbinding.ViewBinding
import com.calvevan.major.base.dialog.BaseFragmentDialog
import unnamed.PermissionHelper3
import unnamed.PrivacyCallback

abstract class BasePrivacyDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {
    var privacyCallback: PrivacyCallback? = null

    fun openUserAgreement() {
        PermissionHelper3.openUserAgreement(context)
    }

    fun openPrivacyPolicy() {
        PermissionHelper3.openPrivacyPolicy(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
