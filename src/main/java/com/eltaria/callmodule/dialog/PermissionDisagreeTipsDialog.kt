/*
 * Shows a full-screen, binding-based tips dialog that reports a tracking event once when created
 * and closes when its cancel button is tapped.
 */
package com.eltaria.callmodule.dialog

import android.content.Context
import android.os.Bundle
import com.eltaria.callmodule.databinding.DialogPermissionDisagreeTipsBinding
import unnamed.EventReporter
import unnamed.StringDecoder

class PermissionDisagreeTipsDialog(context: Context) : BindingDialog<DialogPermissionDisagreeTipsBinding>(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventReporter.track(
            StringDecoder.decode("")
        )

        applyFullScreen()
    }

    override fun initViews() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Inflates the layout binding with this dialog's inflater and hands it to the base class.
     */
    override fun createBinding() {
        setBinding(DialogPermissionDisagreeTipsBinding.inflate(layoutInflater))
    }
}
