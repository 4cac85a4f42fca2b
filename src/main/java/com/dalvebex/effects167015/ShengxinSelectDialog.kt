/*
 * Asks the user to pick a picture source and reports the choice as an Int. Picking an existing
 * picture sends 1 to the listener, and taking a new picture sends 0. newInstance shows the dialog
 * before returning it, so the listener is set on an already-shown dialog. The listener is kept
 * only in a field and is not in the arguments. Closing dismisses the dialog without calling the
 * listener.
 */
package com.dalvebex.effects167015

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.dalvebex.effects167015.databinding.ShengxinDialogSelectBinding

internal class ShengxinSelectDialog : BaseFragmentDialog<ShengxinDialogSelectBinding>() {
    /**
     * Stays null until setOnSelectListener is called; while null, both choices only dismiss.
     */
    private var selectListener: ((Int) -> Unit)? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivClose.setOnClickListener { onCloseClick() }
        binding.viewSelectPicture.setOnClickListener { onSelectPictureClick() }
        binding.viewTakePicture.setOnClickListener { onTakePictureClick() }
    }

    override fun getDialogMargin() = resources.getDimensionPixelOffset(R.dimen.base_dp_22)

    override fun inflateBinding(inflate: LayoutInflater, parent: ViewGroup?) =
        ShengxinDialogSelectBinding.inflate(inflate, parent, false)

    override fun initData() {

    }

    private fun onCloseClick() {
        // Uses dismiss rather than dismissAllowingStateLoss, and sends no choice.
        dismiss()
    }

    private fun onSelectPictureClick() {
        dismissAllowingStateLoss()
        // 1 stands for choosing an existing picture.
        selectListener?.invoke(1)
    }

    private fun onTakePictureClick() {
        dismissAllowingStateLoss()
        // 0 stands for taking a new picture.
        selectListener?.invoke(0)
    }

    fun setOnSelectListener(listener: ((Int) -> Unit)?) {
        selectListener = listener
    }

    companion object {
        fun newInstance(manager: FragmentManager): ShengxinSelectDialog {
            val dialog = ShengxinSelectDialog()
            dialog.show(manager, "ShengxinSelectDialog")
            return dialog
        }
    }
}
