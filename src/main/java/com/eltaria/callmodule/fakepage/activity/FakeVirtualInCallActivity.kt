/*
 * Shows a simulated incoming-call screen reached by its ARouter path, with options taken from
 * intent extras into the @Autowired fields. Both initView and initData read those fields, so they
 * must be filled before either runs. The call UI itself is FakeVirtualInCallFragment in
 * fl_container, while this activity draws the background and avatar images and, when asked, lets
 * the avatar close the page.
 */
package com.eltaria.callmodule.fakepage.activity

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.ActivityFakeVirtualInCallBinding
import com.eltaria.callmodule.fakepage.fragment.FakeVirtualInCallFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.JvmField
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils

/**
 * 虚拟来电页面
 */
@Route(path = "/fakepage/BaseFakeVirtualInCallActivity")
class FakeVirtualInCallActivity : AbstractActivity<ActivityFakeVirtualInCallBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityFakeVirtualInCallBinding.inflate(inflater)

    override fun initView() {
        StatusBarHelper.setStatusBar(this, true)
        // 将FakeVirtualInCallFragment添加进Activity
        supportFragmentManager.beginTransaction().add(
            R.id.fl_container,
            FakeVirtualInCallFragment.newInstance(showBackButton, isVideoCall),
            StringDecoder.decode("")
        )
            .commitNow()

        // The avatar doubles as the close control: only when showBackButton is true is it shown
        // and made clickable.
        if (showBackButton) {
            ViewUtils.show(binding.avatar)
            binding.avatar.setOnClickListener(::onBackClick)
        }
    }

    /**
     * -1 means no resource was passed; for example, with no avatar extra avatarResId stays -1 and
     * the layout's own avatar image is kept.
     */
    override fun initData() {
        if (backgroundResId != -1) {
            binding.background.setImageResource(backgroundResId)
        }
        if (avatarResId != -1) {
            binding.avatar.setImageResource(avatarResId)
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 是否显示可点击关闭页面的按钮
     */
    @JvmField
    @Autowired
    var showBackButton = false

    /**
     * -1 is the "not set" value that initData checks before loading the image.
     */
    @JvmField
    @Autowired
    @DrawableRes
    var backgroundResId = -1

    @JvmField
    @Autowired
    @DrawableRes
    var avatarResId = -1

    /**
     * Handed to the fragment together with showBackButton.
     */
    @JvmField
    @Autowired
    var isVideoCall = false
}
