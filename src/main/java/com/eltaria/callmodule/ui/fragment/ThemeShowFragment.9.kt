package com.eltaria.callmodule.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.ui.view.VideoItemView
import kotlin.jvm.JvmStatic
import unnamed.JobCanceller
import unnamed.StringDecoder
import unnamed.show

class ThemeShowFragment :
    SimpleFragment<FragmentThemeShowBinding>() {

    companion object {
        val TAG: String = StringDecoder.decode("")
        val PAGE_NAME: String = StringDecoder.decode("")

        @JvmStatic
        fun newInstance(
            key: String,
            index: Int,
            name: String,
            type: Int,
            position: Int,
            id: String,
            url: String,
            cover: String,
            showTitle: Boolean,
            showBack: Boolean,
            autoPlay: Boolean,
            source: String
        ): ThemeShowFragment {
            val fragment = ThemeShowFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), key)
            bundle.putInt(StringDecoder.decode(""), index)
            bundle.putString(StringDecoder.decode(""), name)
            bundle.putInt(StringDecoder.decode(""), type)
            bundle.putInt(StringDecoder.decode(""), position)
            bundle.putString(StringDecoder.decode(""), id)
            bundle.putString(StringDecoder.decode(""), url)
            bundle.putString(StringDecoder.decode(""), cover)
            // Only the last flag is stored in the arguments
            bundle.putBoolean(StringDecoder.decode(""), autoPlay)
            bundle.putString(StringDecoder.decode(""), source)
            fragment.arguments = bundle
            return fragment
        }
    }

    @JvmField
    var pageIndex: Int = 0
    lateinit var layoutManager: LinearLayoutManager
    @JvmField
    var videoItemView: VideoItemView? = null

    @JvmField
    var autoPlay = false

    fun loadThemeData() {
        showAd(3)
        viewModel.downloadVideo(requireContext())
    }

    fun fadeOutHint() {
        if (VideoItemView.isSupported()) {
            binding.voiceTipText.show()
            binding.voiceTipText.text = StringDecoder.decode("")
            binding.voiceTipText.animate()
                .alpha(0f)
                .setDuration(5000L)
                .withEndAction {
                    applyTitleStyle(this@ThemeShowFragment)
                }
        } else {
            if (JobCanceller.check(requireContext(), 3)) {
                binding.voiceTipText.show()
                binding.voiceTipText.text = StringDecoder.decode("")
                binding.voiceTipText.animate()
                    .alpha(0f)
                    .setDuration(5000L)
                    .withEndAction {
                        onHintFadeOutEnd(this@ThemeShowFragment)
                    }
            }
        }
    }

    fun applyCurrentTheme() {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position < 0 || position >= viewModel.themes.size) {
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        viewModel.theme2 = viewModel.themes[position]

    }


}
