/*
 * Runs several ad flows from one view model. Each public entry point asks AdLoader for a handler
 * with a listener and keeps that handler in its own field. Once the listener reports the ad
 * loaded, the flow shows it on an activity. A shown reward ad places a RewardVideoAdTipView over
 * the top activity and removes it on close. For every reward type except 7, that ad also queues
 * the delayed setting insert ad. onCleared destroys every stored handler and drops the tip view.
 */
package com.eltaria.callmodule.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ActivityUtils
import com.eltaria.callmodule.ui.view.RewardVideoAdTipView
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AdError
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.AdSwitch
import unnamed.StringDecoder

class ThemeShowAdViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds a view built on the top activity, hence the lint suppression. The tip flow and the
     * callback flow both write it, so the ad shown last owns it. Each onAdClosed hides it and sets
     * it to null.
     */
    @SuppressLint("StaticFieldLeak")
    private var adTipView: RewardVideoAdTipView? = null
    /**
     * Written by both showAdWithCallbacks and setupAdObserver, and each destroys whatever handler
     * is here before loading the next.
     */
    private var pendingAdHandler: XYAdHandler? = null
    private var tipAdHandler: XYAdHandler? = null
    private var activityAdHandler: XYAdHandler? = null
    private var settingInsertAdHandler: XYAdHandler? = null
    /**
     * Wait of ten seconds, in milliseconds, before the setting insert handler is registered.
     */
    private val delayMillis = 10000L

    /**
     * 广告提示浮窗展示
     */
    fun showRewardTipAd(rewardType: Int, activity: Activity) {
        if (!AdSwitch.isEnabled()) return//广告关闭总开关
        // Type 0 never gets the tip ad. For other types, the check below lets 25 through since 20
        // % 10 is 0, while 12 leaves 7 and returns.
        if (rewardType == 0) return

        // 第 5 个起每隔 10 个弹一次广告，例如第 5、15、25 个
        if (rewardType != 5 && (rewardType - 5) % 10 != 0) return
        // The handler is stored and registered in also, after load returns. onAdLoaded reads that
        // field to show the ad on the caller's activity, while the tip view goes on whatever
        // activity is on top.
        AdLoader.load(
            activity,
            XYAdRequest(StringDecoder.decode("")),
            null,
            listener = object : AdListener() {
                override fun onAdShown() {
                    adTipView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                    adTipView?.showMessage(StringDecoder.decode(""))
                }

                override fun onAdLoaded() {
                    tipAdHandler?.let { AdLoader.showOn(it, activity) }
                }

                override fun onAdClosed() {
                    adTipView?.hide()
                    adTipView = null
                }
            }
        ).also {
            tipAdHandler = it
            tipAdHandler?.let { AdLoader.register(it) }
        }
    }

    /**
     * 播放广告并回调
     */
    fun showAdWithCallbacks(
        activity: Activity,
        rewardType: Int = 3,
        onLoaded: () -> Unit = {},
        onDone: () -> Unit = {}
    ) {
        // Destroys the handler left by an earlier call or by setupAdObserver, since both use this
        // field.
        pendingAdHandler?.destroy()
        AdLoader.load(
            activity,
            XYAdRequest(StringDecoder.decode(if (rewardType == 7) "" else "")),
            null,
            listener = object : AdListener() {
                override fun onAdShown() {
                    // 页面已销毁或正在结束时不再展示提示
                    if (activity.isDestroyed || activity.isFinishing) return
                    adTipView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                    // Picks the tip text for types 3 to 7; any other type shows an empty message.
                    val currentRewardType = when (rewardType) {
                        3 -> StringDecoder.decode("")
                        4 -> StringDecoder.decode("")
                        5 -> StringDecoder.decode("")
                        6 -> StringDecoder.decode("")
                        7 -> StringDecoder.decode("")
                        else -> ""
                    }
                    adTipView?.showMessage(currentRewardType, false)
                    // Type 7, which also gets its own request above, skips the delayed insert ad.
                    if (rewardType != 7) {
                        showSettingInsertAd()
                    }
                }

                override fun onAdLoaded() {
                    // onLoaded runs before showOn, and neither runs once the activity is finishing
                    // or destroyed.
                    if (activity.isDestroyed || activity.isFinishing) return
                    onLoaded()
                    pendingAdHandler?.let { AdLoader.showOn(it, activity) }
                }

                override fun onAdClosed() {
                    adTipView?.hide()
                    adTipView = null
                    onDone()
                }

                override fun onAdFailed(reason: String?) {
                    // Failure also ends in onDone, so callers resume whether or not the ad played.
                    onDone()
                }

            }).also {
            pendingAdHandler = it
            pendingAdHandler?.let { AdLoader.register(it) }
        }

    }

    /**
     * 加载激励广告，就绪或失败时回调
     */
    fun setupAdObserver(onAdStateChanged: (Boolean) -> Unit, onAdShowFailed: () -> Unit) {
        pendingAdHandler?.destroy()
        // Loads with the application context and is neither registered nor shown here. The
        // callbacks only report readiness as true, or failure.
        pendingAdHandler = AdLoader.load(getApplication(), XYAdRequest(StringDecoder.decode("")), null, object : AdListener() {
            override fun onAdLoaded() = onAdStateChanged(true)

            override fun onAdFailed(msg: String?) = onAdShowFailed()
        })
    }

    /**
     * 加载并展示页面广告
     */
    fun loadActivityAd(activity: Activity, rewardType: Int = 3) {
        // Each call replaces the earlier page ad. The empty listener methods mean errors,
        // completion and closing are ignored.
        activityAdHandler?.destroy()

        AdLoader.load(
            activity,
            XYAdRequest(StringDecoder.decode(if (rewardType == 7) "" else "")),
            null,
            listener = object : AdListener() {
                override fun onAdLoaded() {
                    activityAdHandler?.let { AdLoader.showOn(it, activity) }
                }

                override fun onAdError(error: AdError?) {
                }

                override fun onAdCompleted() {
                }

                override fun onAdClosed() {
                }

                override fun onAdFailed(error: String?) {
                }

            }).also {
            activityAdHandler = it
            activityAdHandler?.let { AdLoader.register(it) }
        }

    }

    /**
     * 延迟加载广告
     */
    private fun showSettingInsertAd() {
        settingInsertAdHandler?.destroy()
        // Runs in viewModelScope, so clearing the view model cancels the pending delay and the
        // registration below never happens.
        viewModelScope.launch {
            settingInsertAdHandler = AdLoader.load(
                getApplication(),
                request = XYAdRequest(StringDecoder.decode("")),
                null,
                listener = object : AdListener() {
                    // Shows on whatever activity is on top when loading finishes, not on the one
                    // that triggered the reward ad.
                    override fun onAdLoaded() {
                        settingInsertAdHandler?.let {
                            AdLoader.showOn(
                                it,
                                ActivityUtils.getTopActivity()
                            )
                        }
                    }
                }
            )

            // 等待 10 秒后再注册广告
            delay(delayMillis)
            settingInsertAdHandler?.let {
                AdLoader.register(it)
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Drops the tip view reference without calling hide, then destroys each of the four
        // handlers.
        adTipView = null
        settingInsertAdHandler?.destroy()
        activityAdHandler?.destroy()
        tipAdHandler?.destroy()
        pendingAdHandler?.destroy()
    }
}
