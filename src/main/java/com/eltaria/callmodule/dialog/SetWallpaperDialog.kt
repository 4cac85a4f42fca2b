/*
 * Shows a dialog whose title is rendered from HTML and whose animation view starts playing an
 * asset-based animation as soon as the views are initialized; the close button dismisses it.
 */
package com.eltaria.callmodule.dialog

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.eltaria.callmodule.databinding.DialogSetWallpaperBinding
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.StringDecoder

class SetWallpaperDialog(private val activity: FragmentActivity) : BindingDialog<DialogSetWallpaperBinding>(activity) {

    private var adHandler: XYAdHandler? = null

    override fun dismiss() {
        super.dismiss()
        adHandler?.destroy()
    }

    override fun initViews() {
        // Compact mode separates block elements with single newlines rather than blank lines.
        binding.titleView.text = HtmlCompat.fromHtml(
            StringDecoder.decode(""),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        startAnimation()
        binding.closeView.setOnClickListener { dismiss() }
    }

    fun startAnimation() {
        // The image folder is set before the animation so that its image assets resolve from that
        // folder.
        binding.animationView.imageAssetsFolder = StringDecoder.decode("")
        binding.animationView.setAnimation(StringDecoder.decode(""))
        // The view is made visible before playing, so the animation is seen from its first frame.
        binding.animationView.visibility = View.VISIBLE
        binding.animationView.playAnimation()
    }

    override fun createBinding() {
        setBinding(DialogSetWallpaperBinding.inflate(layoutInflater))
    }
}
