/*
 * Hosts a video list screen whose content is a subclass-supplied fragment placed in
 * R.id.container, with a back button that closes the activity. Subclasses provide the fragment
 * through createFragment and may restyle the back button through getBackIconRes and getGravity,
 * which initView reads once while setting up the view.
 */
package com.eltaria.callmodule.fakepage.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.ActivityBaseFakeVideoListBinding
import com.eltaria.callmodule.fakepage.fragment.BaseFakeVideoListFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StatusBarHelper

/**
 * 视频列表页：列表内容由子Fragment展示
 *
 * @see BaseFakeVideoListFragment
 */
abstract class BaseFakeVideoListActivity : AbstractActivity<ActivityBaseFakeVideoListBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityBaseFakeVideoListBinding.inflate(inflater)

    override fun initData() {}

    override fun initView() {
        StatusBarHelper.setStatusBar(this, true)
        binding.backButton.setOnClickListener(::onBackClick)
        // A recreated page gets its list fragment back from the fragment manager
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, createFragment()).commit()
        }

        // The icon and gravity are read here only, so overriding them has effect only through this
        // single call at setup.
        binding.backButton.setImageResource(getBackIconRes())
        val layoutParams = binding.backButton.layoutParams
        if (layoutParams != null) {
            // Gravity is applied only when the parent gives FrameLayout params; other param types
            // are written back unchanged, and writing them back makes the view pick up the new
            // gravity.
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = getGravity()
            }
            binding.backButton.layoutParams = layoutParams
        }
    }

    @DrawableRes
    open fun getBackIconRes() = R.drawable.icon_common_back_white

    open fun getGravity() = Gravity.START

    /**
     * Called only when the container is empty; the fragment is added without a tag, so initView
     * finds it again by container id alone.
     */
    abstract fun createFragment(): BaseFakeVideoListFragment<*>

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        // The page is finished before the click is tracked; tracking still receives the clicked
        // view.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
