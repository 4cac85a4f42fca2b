/*
 * Abstract dialog base that lets subclasses open the user agreement and privacy policy pages using
 * the dialog's current context.
 */
package com.calvevan.major.base.function.privacy.dialog

import androidx.viewbinding.ViewBinding
import com.calvevan.major.base.dialog.BaseFragmentDialog
import unnamed.AgreementPages
import unnamed.PrivacyCallback

abstract class BasePrivacyDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {
    /**
     * If this is left null, results reported through it are silently dropped.
     */
    var privacyCallback: PrivacyCallback? = null

    fun openUserAgreement() {
        AgreementPages.openUserAgreement(context)
    }

    fun openPrivacyPolicy() {
        AgreementPages.openPrivacyPolicy(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
