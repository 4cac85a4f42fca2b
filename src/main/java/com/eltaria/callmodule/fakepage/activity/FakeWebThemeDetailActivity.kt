/*
 * Shows a theme video detail page: routed extras land in the autowired fields, buildThemeData
 * wraps the id, title and URLs into a ThemeData, and FakeWebThemeDetailFragment receives it
 * together with extraInfo and the content size inside fl_container. The fields must be filled
 * before initView, since it builds the data there; the back button finishes the page.
 */
package com.eltaria.callmodule.fakepage.activity

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.ActivityFakeWebThemeDetailBinding
import com.eltaria.callmodule.fakepage.fragment.FakeWebThemeDetailFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.JvmField
import unnamed.StatusBarHelper
import unnamed.StringDecoder

/**
 * Web端Theme视频详情页
 */
@Route(path = "/fakepage/FakeWebThemeDetailActivity")
class FakeWebThemeDetailActivity : AbstractActivity<ActivityFakeWebThemeDetailBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityFakeWebThemeDetailBinding.inflate(inflater)

    override fun initData() {}

    override fun initView() {
        StatusBarHelper.setStatusBar(this, false)

        binding.backButton.setOnClickListener(::onBackClick)

        // Without size extras the fragment gets 264 by 52; commitNow attaches it before initView
        // returns.
        supportFragmentManager.beginTransaction().add(
            R.id.fl_container, FakeWebThemeDetailFragment.newInstance(
                buildThemeData(), extraInfo, contentWidth, contentHeight
            ), StringDecoder.decode("")
        ).commitNow()
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 当前主题ID
     *
     * @see ThemeData.id
     */
    @JvmField
    @Autowired
    var themeId: Long = -1

    /**
     * 当前主题在详情页的标题
     *
     * @see ThemeData.title
     */
    @JvmField
    @Autowired
    var title: String = ""

    /**
     * 当前主题在详情页的视频Url
     *
     * @see ThemeData.videoUrl
     */
    @JvmField
    @Autowired
    var videoUrl: String = ""

    /**
     * 当前主题在详情页的封面Url
     *
     * @see ThemeData.detailCoverUrl
     */
    @JvmField
    @Autowired
    var detailCoverUrl: String = ""

    /**
     * 传给详情Fragment的额外信息
     */
    @JvmField
    @Autowired
    var extraInfo: String = ""

    /**
     * 传给详情Fragment的内容宽度
     */
    @JvmField
    @Autowired
    var contentWidth: Int = 264

    /**
     * 传给详情Fragment的内容高度
     */
    @JvmField
    @Autowired
    var contentHeight: Int = 52

    /**
     * Builds a fresh ThemeData on each call; isTheme and type are fixed whatever the extras say.
     */
    fun buildThemeData(): ThemeData = ThemeData().also {
        // The Long is turned into text, e.g. 42 becomes "42", and the unset default -1 becomes
        // "-1".
        it.id = themeId.toString()
        it.isTheme = true
        it.title = title
        it.type = 1
        it.videoUrl = videoUrl
        it.detailCoverUrl = detailCoverUrl
    }
}
