/*
 * Shows a dialog with a cancel button. It tracks a screen view when its views are set up, and
 * tracks a click before closing on cancel.
 */
package com.eltaria.callmodule.dialog

import android.content.Context
import android.os.Bundle
import com.eltaria.callmodule.databinding.DialogIsSetThemeBinding
import unnamed.EventTracker
import unnamed.StringDecoder

class IsSetThemeDialog(context: Context) : BindingDialog<DialogIsSetThemeBinding>(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base dialog is created before this adjustment.
        applyWrapContent()
    }

    override fun initViews() {
        EventTracker.trackScreen(StringDecoder.decode(""))
        binding.cancelButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            // The click is tracked first, then the dialog closes.
            dismiss()
        }
    }

    override fun createBinding() {
        setBinding(DialogIsSetThemeBinding.inflate(layoutInflater))
    }
}
