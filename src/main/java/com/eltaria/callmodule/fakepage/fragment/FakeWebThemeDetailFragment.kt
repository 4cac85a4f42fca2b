/*
 * A fragment that shows a Glide-loaded cover image and a web view, gating web loading on two error
 * flags. prepareData and onThemeSaved set hasError and loadFailed and show a tip on the loading
 * view; stopLoading and resetLoadState each clear only their own flag and hide the view.
 * startPlayback loads the URL only while both flags are false and arms resumePending, so the next
 * onPlaybackStarted resumes the web view once.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentFakeWebThemeDetailBinding
import kotlin.LazyThreadSafetyMode
import unnamed.FragmentArgs
import unnamed.StringDecoder

/**
 * 网页视频假页面 - 图片背景版本
 */
class FakeWebThemeDetailFragment : BaseFakeVideoDetailFragment<FragmentFakeWebThemeDetailBinding>() {

    companion object {
        fun newInstance(
            themeData: ThemeData, 
            pageUrl: String, 
            viewWidth: Int, 
            viewHeight: Int
        ): FakeWebThemeDetailFragment {
            return FakeWebThemeDetailFragment().apply {
                // Packs the four values into the fragment's arguments; the lazy fields below read
                // them back.
                FragmentArgs.withArguments(
                    this,
                    StringDecoder.decode("") to themeData,
                    StringDecoder.decode("") to pageUrl,
                    StringDecoder.decode("") to viewWidth,
                    StringDecoder.decode("") to viewHeight
                )
            }
        }
    }
    
    /**
     * Read once on first access; without arguments the shown defaults are used.
     */
    private val pageUrl: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(StringDecoder.decode(""), "") ?: "" }
    private val viewWidth: Int by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(StringDecoder.decode(""), 0) ?: 0 }
    private val viewHeight: Int by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(StringDecoder.decode(""), 0) ?: 0 }
    /**
     * One-shot flag linking a startPlayback call to the next onPlaybackStarted.
     */
    private var resumePending = false
    private var hasError = false
    private var loadFailed = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFakeWebThemeDetailBinding {
        return FragmentFakeWebThemeDetailBinding.inflate(inflater)
    }
    
    override fun initView() {
        // 仅拦截点击，不做处理
        binding.webView.setOnClickListener { }
        binding.loadingView.setOnClickListener { }
        // The buttons reuse the base class's permission-gated apply and save flows.
        binding.closeButton.setOnClickListener { applyThemeWithPermission() }
        binding.moreButton.setOnClickListener { saveThemeWithPermission() }
    }

    override fun onThemeReady() {
        ToastUtils.showLong(StringDecoder.decode(""))
    }
    
    override fun onThemeSaved(tips: String) {
        // Blocks startPlayback until resetLoadState clears it.
        loadFailed = true
        binding.loadingView.showTip(StringDecoder.decode(""))
    }

    override fun onPlaybackStarted() {
        if (resumePending) {
            resumePending = false
            // Cleared first, so repeated onPlaybackStarted calls resume the web view only once per
            // load.
            binding.webView.onResume()
        }
    }
    
    override val coverImageView: ImageView get() = binding.coverImage
    
    override val containerView: ViewGroup get() = binding.container

    override fun resetLoadState() {
        if (loadFailed) {
            loadFailed = false
            binding.loadingView.hide()
        }
    }
    
    override fun prepareData(tips: String) {
        // Blocks startPlayback until stopLoading clears it.
        hasError = true
        binding.loadingView.showTip(StringDecoder.decode(""))
    }
    
    override fun startPlayback(videoUrl: String) {
        // Example: after prepareData, hasError is true and this call does nothing; after
        // stopLoading, the URL loads and resumePending becomes true.
        if (!hasError && !loadFailed) {
            resumePending = true
            binding.webView.loadUrl(videoUrl)
        }
    }
    
    override fun stopLoading() {
        if (hasError) {
            hasError = false
            binding.loadingView.hide()
        }
    }
    
    override fun initData() {
        // The dp sizes are converted to pixels, so 100 dp becomes 200 px on a screen with density
        // 2.
        Glide.with(this)
            .load(pageUrl)
            .override(
                SizeUtils.dp2px(viewWidth.toFloat()),
                SizeUtils.dp2px(viewHeight.toFloat())
            )
            .into(binding.coverImage)
    }
}
