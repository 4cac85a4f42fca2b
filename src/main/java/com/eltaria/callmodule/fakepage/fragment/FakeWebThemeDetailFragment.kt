package com.eltaria.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentFakeWebThemeDetailBinding
import kotlin.LazyThreadSafetyMode
import unnamed.DateUtils
import unnamed.FragmentArgs
import unnamed.ImageLoader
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
                FragmentArgs.putArgs(
                    this,
                    StringDecoder.decode("") to themeData,
                    StringDecoder.decode("") to pageUrl,
                    StringDecoder.decode("") to viewWidth,
                    StringDecoder.decode("") to viewHeight
                )
            }
        }
    }
    
    private val pageUrl: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(StringDecoder.decode(""), "") ?: "" }
    private val viewWidth: Int by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(StringDecoder.decode(""), 0) ?: 0 }
    private val viewHeight: Int by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(StringDecoder.decode(""), 0) ?: 0 }
    private var resumePending = false
    private var hasError = false
    private var loadFailed = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFakeWebThemeDetailBinding {
        return FragmentFakeWebThemeDetailBinding.inflate(inflater)
    }
    
    override fun setupClickListeners() {
        // 仅拦截点击，不做处理
        binding.webView.setOnClickListener { }
        binding.loadingView.setOnClickListener { }
        binding.closeButton.setOnClickListener { onCloseClick() }
        binding.moreButton.setOnClickListener { onMoreClick() }
    }

    override fun onThemeReady() {
        ToastUtils.showLong(StringDecoder.decode(""))
    }
    
    override fun onThemeSaved(uri: String) {
        loadFailed = true
        binding.loadingView.setText(StringDecoder.decode(""))
    }

    override fun onPlaybackStarted() {
        if (resumePending) {
            resumePending = false
            binding.webView.resume()
        }
    }
    
    override fun getCoverImageView(): ImageView = binding.coverImage
    
    override fun getContainerView(): ViewGroup = binding.container

    override fun resetLoadState() {
        if (loadFailed) {
            loadFailed = false
            binding.loadingView.hide()
        }
    }
    
    override fun prepareData(pageUrl: String) {
        hasError = true
        binding.loadingView.setText(StringDecoder.decode(""))
    }
    
    override fun startPlayback(videoUrl: String) {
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
    
    override fun loadWebContent() {
        ImageLoader.with(this)
            .data(pageUrl)
            .size(
                DateUtils.dp(viewWidth),
                DateUtils.dp(viewHeight)
            )
            .target(binding.closeButton)
    }
}
