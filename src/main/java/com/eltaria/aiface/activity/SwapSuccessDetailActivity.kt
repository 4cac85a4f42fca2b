/*
 * Shows a finished face-swap result for the route's template preview inside a detail fragment, and
 * may load a setting ad for it. The route parameters templatePreview and sourceType drive
 * everything: initData uses them to decide on the ad, and initView uses them for the entry event
 * and the hosted fragment. Both the close button and the back press call handleExit before the
 * activity finishes, and sourceType picks which exit event is sent.
 */
package com.eltaria.aiface.activity

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.ActivitySwapSuccessDetailBinding
import com.eltaria.aiface.fragment.AbstractVideoDetailFragment
import com.eltaria.aiface.fragment.SwapSuccessDetailFragment
import com.eltaria.aiface.vm.TemplateAdViewModel
import kotlin.jvm.JvmField
import unnamed.AdReporter
import unnamed.CategoryChecker
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.StatusBarHelper
import unnamed.StringDecoder

/**
 * 1、展示视频
 * 2、展示广告
 */
@Route(path = "/aiface/SwapSuccessDetailActivity")
class SwapSuccessDetailActivity : AbstractActivity<ActivitySwapSuccessDetailBinding>() {

    @Autowired
    @JvmField
    var templatePreview: AIFaceTemplatePreview? = null

    @Autowired
    @JvmField
    var sourceType: Int = 1

    private val viewModel by viewModels<TemplateAdViewModel>()

    override fun inflateBinding(inflater: LayoutInflater): ActivitySwapSuccessDetailBinding {
        return ActivitySwapSuccessDetailBinding.inflate(inflater)
    }

    override fun initData() {
        // A null preview also skips the load, since the category label is derived from it.
        if (sourceType != 5) {
            templatePreview?.let { viewModel.loadSettingAd(this, resolveCategoryLabel(it)) }
        }
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this,true)
        EventTracker2.track(
            StringDecoder.decode(""),
            templatePreview?.templateName ?: "",
            StringDecoder.decode(""),
            AdReporter.sourceName(sourceType)
        )
        // With no preview, no fragment is added and fl_container stays empty. The fragment gets
        // the preview through AbstractVideoDetailFragment.start before it is added.
        templatePreview?.let { preview ->
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fl_container, SwapSuccessDetailFragment().apply {
                    AbstractVideoDetailFragment.start(this, preview)
                }, StringDecoder.decode(""))
            }.commit()
        }
        // handleExit runs with isClick false here, so it never finishes the activity itself; this
        // listener's finish does that.
        binding.ivClose.setOnClickListener {
            handleExit()
            finish()
        }
    }

    /**
     * The exit event is sent before the default back handling closes the activity.
     */
    override fun onBackPressed() {
        handleExit()
        super.onBackPressed()
    }

    private fun resolveCategoryLabel(preview: AIFaceTemplatePreview): String {
        // Picks one of two ad position labels from the CategoryChecker result for the preview's
        // categoryId.
        return if (CategoryChecker.check(preview.categoryId)) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }


    /**
     * 根据返回走的上个页面，发送返回埋点
     */
    fun handleExit(
        /**
         * 是否为页面调用
         */
        isClick:Boolean = false
    ) {
        // For source 1 the event is sent on every call, and a click call also finishes first. For
        // other sources it is sent only when isClick is false, which covers both exits in this
        // class.
        if (sourceType == 1) {
            if (isClick){
                finish()
            }
            EventTracker.send(
                StringDecoder.decode(""),
                ""
            )
        } else {
            if (!isClick){
                EventTracker.send(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
        }
    }
}
