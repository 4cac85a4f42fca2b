/*
 * Shows a dialog that plays an animation as soon as its views are set up. It can hold an ad
 * handler, which is released when the dialog is dismissed.
 */
package com.eltaria.callmodule.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.eltaria.callmodule.databinding.DialogGoAutopermissionBinding
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.StringDecoder

class GoAutoPermissionDialog(val activity: FragmentActivity) :
    BindingDialog<DialogGoAutopermissionBinding>(activity) {

    /**
     * Assigned from outside. It stays null unless a caller sets it.
     */
    var adHandler: XYAdHandler? = null

    override fun dismiss() {
        super.dismiss()
        // Destroyed after the base dismissal runs; a null handler is skipped.
        adHandler?.destroy()
    }

    override fun initViews() {
        playAnimation()
    }

    override fun createBinding() {
        setBinding(DialogGoAutopermissionBinding.inflate(layoutInflater))
    }

    fun playAnimation(){
        // The image folder is set before the animation is loaded, then the view is shown and
        // started.
        binding.animationView.imageAssetsFolder = StringDecoder.decode("")
        binding.animationView.setAnimation(StringDecoder.decode(""))
        binding.animationView.visibility = View.VISIBLE
        binding.animationView.playAnimation()
    }
}
