/*
 * Hosts the template detail list screen and drives a native ad slot through LiveEventBus events.
 * initData creates an AdReporter and registers two observers bound to this activity's lifecycle.
 * One observer loads a native ad into adContainer and posts 0 on another channel when the ad loads
 * or closes. The other clears the refreshing flag and asks the reporter to load. Leaving by the
 * back arrow or the back press sends an exit event.
 */
package com.eltaria.aiface.activity

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.databinding.ActivityTemplateDetailListBinding
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.AdReporter
import unnamed.EventTracker
import unnamed.NetworkStatus
import unnamed.StatusBarHelper
import unnamed.StringDecoder

class TemplateDetailListActivity : AbstractActivity<ActivityTemplateDetailListBinding>() {

    private val viewModel by viewModels<TemplateAdViewModel>()
    /**
     * Stays null until initData runs, so the observer below reaches it with a safe call.
     */
    private var adReporter: AdReporter? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityTemplateDetailListBinding {
        return ActivityTemplateDetailListBinding.inflate(inflater)
    }

    override fun initData() {
        adReporter = AdReporter()
        // Each event on this channel calls loadNativeAd again with the same container.
        LiveEventBus.get<Any>(StringDecoder.decode( "")).observe(this) {
            viewModel.loadNativeAd(
                activity = this,
                adPos = StringDecoder.decode(""),
                group = binding.adContainer,
                onLoaded = {
                    LiveEventBus.get<Any>(StringDecoder.decode("")).post(0)
                },
                onClosed = {
                    LiveEventBus.get<Any>(StringDecoder.decode("")).post(0)
                }
            )
        }
        LiveEventBus.get<Any>(StringDecoder.decode( "")).observe(this) {
            // The refreshing flag is cleared before the reporter load begins.
            NetworkStatus.setRefreshing(false)
            adReporter?.load()
        }
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this,true)
        binding.ivBack.setOnClickListener { view: View ->
            exitPage()
            finish()
        }
    }

    override fun onBackPressed() {
        // Unlike the back arrow, this path sends the exit event after the default back handling
        // has run.
        super.onBackPressed()
        exitPage()
    }

    private fun exitPage(){
        EventTracker.send(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }
}
