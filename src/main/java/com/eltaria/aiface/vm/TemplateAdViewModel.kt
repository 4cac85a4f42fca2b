/*
 * Runs several kinds of ads from a ViewModel and turns each ad's listener events into callbacks
 * for the caller. Each load method gets a handler from AdLoader, shows it once it has loaded if
 * the activity is still alive, and stores the handler in a map keyed by ad position so onCleared
 * can destroy it. The full-screen flows share one tip view, and they can chain a second ad that
 * showSettingInsertAd shows after a delay. In those flows and in loadInsertAd, when AdSwitch is
 * off the caller's callback runs at once instead of an ad being shown.
 */
package com.eltaria.aiface.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RomUtils
import com.eltaria.callmodule.ui.view.RewardVideoAdTipView
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.AdSwitch
import unnamed.FeatureSwitch
import unnamed.StringDecoder
import unnamed.ViewUtils

class TemplateAdViewModel : ViewModel() {
    /**
     * Handlers are keyed by ad position, so a later load at the same position overwrites the
     * entry, and onCleared destroys only what the map holds at that point.
     */
    private val adHandlers: HashMap<String, XYAdHandler?> = HashMap()

    /**
     * One tip view is shared by every flow, and each onAdShown replaces it with a new view on the
     * current top activity.
     */
    @SuppressLint("StaticFieldLeak")
    private var rewardVideoView: RewardVideoAdTipView? = null


    companion object {}

    /**
     * Each stored handler is destroyed when the ViewModel is cleared, and null entries are skipped
     * by the safe call.
     */
    override fun onCleared() {
        super.onCleared()
        for ((_, value) in adHandlers) {
            value?.destroy()
        }
    }

    /**
     * onResult gets true only if a reward, skip or completion event arrived before the close
     * event. For example, rewarded then closed gives true, closed alone gives false, and a failure
     * or error always gives false.
     */
    fun loadAdWithCallback(
        activity: Activity, adPos: String,
        showInsertAfter: Boolean, insertAdPos: String,
        showTip: Boolean, tipText: String,
        onResult: (Boolean) -> Unit, // 广告回调：true表示播放完整，可以继续功能
        onShown: (() -> Unit)? = null // 广告展示时回调
    ) {
        // The handler is declared before the listener so the listener closures can read it once
        // loadAd returns; any event that arrives before that sees null and does nothing.
        var handler: XYAdHandler? = null
        // The listener captures this flag: reward, skip and completion events set it, and the
        // close event reads it.
        var rewarded = false // 是否播放完整

        handler = AdLoader.loadAd(
            activity,
            XYAdRequest(adPos),
            null,
            object : AdListener() {

                override fun onAdLoaded() {
                    // The ad is shown only while the requesting activity is neither finishing nor
                    // destroyed.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        handler?.let {
                            AdLoader.showOn(it, activity)
                        }
                    }
                }

                override fun onAdShown() {
                    onShown?.invoke()

                    // For the positions matched here, the shown ad's info is passed to
                    // ChangeAgeVM.setCurrentBean.
                    if (StringDecoder.decode("").equals(adPos) || StringDecoder.decode("").equals(adPos)) {
                        ChangeAgeVM.setCurrentBean(handler?.getAdInfo())
                    }

                    if (showTip) {
                        // The tip is attached to the top activity at show time, which may not be
                        // the activity passed in.
                        rewardVideoView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                        rewardVideoView?.showMessage(tipText, false)
                    }
                    if (showInsertAfter) {
                        // This requests a follow-up ad now, and it is displayed about ten seconds
                        // later.
                        showSettingInsertAd(activity, insertAdPos)
                    }
                }

                override fun onAdRewarded() {
                    super.onAdRewarded()
                    rewarded = true
                }

                // A skip counts the same as a reward, so skipping still produces true on close.
                override fun onAdSkipped() {
                    super.onAdSkipped()
                    rewarded = true
                }

                override fun onAdCompleted() {
                    super.onAdCompleted()
                    rewarded = true
                }

                override fun onAdClosed() {
                    // 根据是否完整播放来决定是否继续
                    onResult(rewarded)
                }

                override fun onAdFailed(msg: String?) {
                    onResult(false)
                }

                override fun onAdError(error: AdError?) {
                    onResult(false)
                }
            })

        // The request has already been made by this point; when the switch is off, onResult(true)
        // lets the feature go ahead without an ad.
        if (AdSwitch.isEnabled()) {
            handler?.let { AdLoader.show(it) }
        } else {
            onResult(true) // 广告总开关关闭，直接执行
        }
        // The handler is stored even when loadAd returned null.
        adHandlers[adPos] = handler
    }


    /**
     * The group is revealed on load, and a close, failure, click, error or skip each calls
     * onClosed and then removes the group; this method does not check AdSwitch.
     */
    fun loadNativeAd(
        activity: Activity,
        adPos: String,
        group: ViewGroup,
        onLoaded: () -> Unit,
        onClosed: () -> Unit
    ) {
        val handler = AdLoader.loadNative(
            activity,
            adPos,
            group,
            object : AdLoader.SimpleAdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    onClosed()
                    ViewUtils.remove(group)
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    onClosed()
                    ViewUtils.remove(group)
                }

                override fun onAdLoaded() {
                    // 视图显示
                    ViewUtils.show(group)
                    // onLoaded runs after the group is visible, so the caller can rely on the
                    // container being shown.
                    onLoaded()
                    super.onAdLoaded()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // A click is treated as a dismissal, the same as a close.
                    onClosed()
                    ViewUtils.remove(group)
                }

                override fun onAdError(error: AdError?) {
                    super.onAdError(error)
                    onClosed()
                    ViewUtils.remove(group)
                }

                override fun onAdSkipped() {
                    super.onAdSkipped()
                    onClosed()
                    ViewUtils.remove(group)
                }
            })
        adHandlers[adPos] = handler
    }

    /**
     * This only requests the ad and keeps its handler: no listener is attached and nothing is
     * shown here.
     */
    fun loadSettingAd(activity: Activity, adPos: String) {
        val handler = AdLoader.loadSetting(
            activity,
            adPos
        )

        adHandlers[adPos] = handler
    }

    /**
     * Unlike loadAdWithCallback, onFinish does not report whether the ad played fully; a close,
     * failure or error each calls it.
     */
    fun loadRewardVideoAd(
        activity: Activity,
        adPos: String,
        showInsertAfter: Boolean, insertAdPos: String,
        showTip: Boolean, tipText: String,
        onFinish: () -> Unit,
        onShown: (() -> Unit)? = null // 广告展示时回调
    ) {
        var handler: XYAdHandler? = null
        handler = AdLoader.loadAd(
            activity,
            XYAdRequest(adPos),
            null,
            object : AdListener() {

                override fun onAdLoaded() {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        handler?.let {
                            AdLoader.showOn(it, activity)
                        }
                    }
                }

                override fun onAdShown() {
                    onShown?.invoke()
                    if (showTip) {
                        rewardVideoView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                        rewardVideoView?.showMessage(tipText, false)
                    }
                    if (showInsertAfter) {
                        showSettingInsertAd(activity, insertAdPos)
                    }
                }

                override fun onAdClosed() {
                    onFinish()
                }

                override fun onAdFailed(msg: String?) {
                    onFinish()
                }

                override fun onAdError(error: AdError?) {
                    onFinish()
                }
            })
        if (AdSwitch.isEnabled()) {
            handler?.let { AdLoader.show(it) }
        } else {
            onFinish()
        }
        adHandlers[adPos] = handler
    }

    fun loadInterstitialAd(
        activity: Activity,
        adPos: String,
        showInsertAfter: Boolean, insertAdPos: String,
        showTip: Boolean, tipText: String,
        onFinish: () -> Unit, onShown: (() -> Unit)?
        ) {
        var handler: XYAdHandler? = null

        handler = AdLoader.loadAd(
            activity,
            XYAdRequest(adPos),
            null,
            object : AdListener() {

                override fun onAdLoaded() {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        // On vivo ROMs with FeatureSwitch enabled, the loaded ad is not shown and
                        // onFinish is called right away; otherwise the ad is shown on the
                        // activity.
                        val isVivoAd = RomUtils.isVivo() && FeatureSwitch.isEnabled()
                        StringDecoder.decode("")
                        StringDecoder.decode("") + isVivoAd
                        if (isVivoAd) {
                            onFinish() // 直接完成
                            StringDecoder.decode("")
                            StringDecoder.decode("") + isVivoAd + StringDecoder.decode("")
                        } else {
                            handler?.let {
                                AdLoader.showOn(it, activity)
                            }
                        }
                    }
                }

                override fun onAdShown() {
                    onShown?.invoke()
                    if (showTip) {
                        rewardVideoView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                        rewardVideoView?.showMessage(tipText, false)
                    }
                    if (showInsertAfter) {
                        showSettingInsertAd(activity, insertAdPos)
                    }
                }

                override fun onAdClosed() {
                    onFinish()
                }

                override fun onAdFailed(msg: String?) {
                    onFinish()
                }

                override fun onAdError(error: AdError?) {
                    onFinish()
                }
            })
        // When the switch is off, onFinish runs immediately, and any listener callbacks that
        // arrive later may call it again.
        if (AdSwitch.isEnabled()) {
            handler?.let { AdLoader.show(it) }
        } else {
            onFinish()
        }
        adHandlers[adPos] = handler
    }


    /**
     * This runs in viewModelScope, so clearing the ViewModel cancels the pending delay. The ad is
     * requested immediately, and the listener shows it on load; after 10 * 1000L = 10000 ms,
     * AdLoader.show is called as well.
     */
    private fun showSettingInsertAd(activity: Activity, adPos: String) {
        // 广告加载不等待，先请求，延迟10秒后展示
        viewModelScope.launch {
            var handler: XYAdHandler? = null
            handler = AdLoader.loadAd(
                activity,
                XYAdRequest(adPos),
                null,
                object : AdListener() {
                    override fun onAdLoaded() {
                        // The top activity at load time is used, because the requesting activity
                        // may already have been left.
                        handler?.let { AdLoader.showOn(it, ActivityUtils.getTopActivity()) }
                    }
                }
            )

            delay(10 * 1000L)
            handler?.let { AdLoader.show(it) }
            // The handler is stored only after the delay, so it goes into the map only if the
            // coroutine is not cancelled first.
            adHandlers[adPos] = handler
        }
    }


    /**
     * The switch is checked before any request, so when it is off no handler is created or stored.
     */
    fun loadInsertAd(
        activity: Activity,
        adPos: String,
        onFinish: () -> Unit,
        ) {
        if (!AdSwitch.isEnabled()) {
            onFinish()
            return
        }
        var handler: XYAdHandler? = null
        // A close, failure or error each ends the flow through onFinish; show and click events are
        // left to the base listener.
        handler = AdLoader.loadInsert(activity, adPos, object : AdLoader.SimpleAdListener() {
            override fun onAdClosed() {
                onFinish()
            }

            override fun onAdFailed(msg: String?) {
                onFinish()
            }

            override fun onAdError(error: AdError?) {
                onFinish()
            }

        })
        adHandlers[adPos] = handler
    }
}
