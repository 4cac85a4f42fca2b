/*
 * Runs the face swap flow and its ads for a screen, publishing each swap status through a
 * LiveData. startSwap first checks a once-per-day gate that is stored in a preference, then
 * fetches the user's value data, and may stop with status 3 before any swap request is sent.
 * Otherwise it submits a single or batch swap and polls checkState until the status is no longer
 * 1. Banner and interstitial handlers are kept in fields so onCleared can destroy them.
 */
package com.eltaria.aiface.vm

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltaria.aiface.bean.AIFaceRequestSwapResult
import com.eltaria.aiface.bean.AIFaceSwapState
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.bean.LtvBean
import com.eltaria.aiface.bean.LtvRequestData
import com.eltaria.aiface.bean.SwapCompRequestData
import com.eltaria.aiface.repository.AIFaceRepository
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.common.base.services.IModuleSceneAdService
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.CategoryChecker
import unnamed.ContextHelper
import unnamed.DateUtils
import unnamed.DeviceInfo
import unnamed.EventTracker3
import unnamed.LongPreference
import unnamed.ProductManager
import unnamed.ServiceLocator
import unnamed.SignUtils
import unnamed.StringDecoder

class FaceSwapViewModel : ViewModel() {
    /** 加载状态 */
    private val _state = MutableLiveData<AIFaceSwapState>()
    /**
     * Observers get values through postValue from IO coroutines, so an update reaches them after
     * the main thread runs it, not at once.
     */
    val state: LiveData<AIFaceSwapState> = _state

    private val repository = AIFaceRepository()
    //广告实例
    private var bannerAd: XYAdHandler? = null
    private var interstitialAd:XYAdHandler? = null

    /**
     * Running the ad teardown here ties each ad handler's lifetime to this ViewModel;
     * viewModelScope also cancels any polling that is still in progress.
     */
    override fun onCleared() {
        super.onCleared()
        bannerAd?.destroy()
        interstitialAd?.destroy()
    }

    /**
     * The value is kept in a preference, so the daily gate persists across process restarts; the
     * default of 0 makes the first check ever pass.
     */
    private var lastAdTime: Long by LongPreference(StringDecoder.decode(""), 0L)
    /**
     * This returns true only for the first call on a calendar day. The apply block stores the
     * current time even when the result is false: a call at 09:00 passes, and a second call at
     * 15:00 sees 09:00, which is not before midnight, so it fails.
     */
    private fun canShowAd(): Boolean {
        val today = DateUtils.getStartOfDay(Calendar.getInstance())
        return (lastAdTime < today).apply {
            lastAdTime = System.currentTimeMillis()
        }
    }

    /**
     * A null bean, for example when no value data was fetched, counts as eligible. With data, the
     * result depends only on dailyRevenue: 0.05 gives true and 0.1 gives false.
     */
    private fun shouldShowInterstitial(bean: LtvBean?,context: Context): Boolean {
        if (StringDecoder.decode("") == ContextHelper.getChannel(context)) return false
        bean?.let {
            return it.dailyRevenue < 0.1
        }
        return true
    }

    /**
     * The same timestamp goes into both the signed string and the request, so the server can check
     * the signature against the timestamp field. Missing keys or product ids become empty strings
     * rather than failing.
     */
    private fun buildLtvRequest(context: Context): LtvRequestData {
        val timestamp = System.currentTimeMillis()
        val adService = ServiceLocator.getService(IModuleSceneAdService::class.java)
        val ak = adService.ak ?: ""
        return LtvRequestData(
            accessKey = ak,
            deviceId = DeviceInfo.deviceId(context),
            prdId = ProductManager.getInstance().currentProduct()?.prdId ?: "",
            sign = SignUtils.sign(adService.sk ?: "","${StringDecoder.decode("")}${ProductManager.getInstance().currentProduct()?.prdId ?: ""}${StringDecoder.decode("")}${DeviceInfo.deviceId(context)}${StringDecoder.decode("")}$timestamp") ,
            timestamp = timestamp
        )
    }

    /**
     * The callback receives false on error, failure or skip. On close it receives true only if the
     * ad was shown, exposed or clicked before closing.
     */
    fun showInterstitialAd(activity: Activity, function: (Boolean) -> Unit) {
        AdLoader.load(activity, XYAdRequest(StringDecoder.decode("")), null ,object : AdListener() {
            private var adShown = false

            override fun onAdError(errorcode: AdError?) {
                function(false)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                adShown = true
            }

            override fun onAdClosed() {
                function(adShown)
            }

            override fun onAdExposed() {
                super.onAdExposed()
                adShown = true
            }

            override fun onAdShown() {
                super.onAdShown()
                adShown = true
            }

            override fun onAdFailed(errorMessage: String?) {
                function(false)
            }

            override fun onAdLoaded() {
                // A finished or destroyed activity cannot host the ad, so the ad is dropped
                // without calling the callback.
                if (activity.isFinishing || activity.isDestroyed) return
                interstitialAd?.show(activity)
            }
            override fun onAdSkipped() {
                function(false)
            }
        }).also {
            interstitialAd = it
            it?.let {AdLoader.show(it)}
        }
    }


    /**
     * Runs on Dispatchers.IO, so every state change uses postValue. Status 3 marks both the ad
     * gate result and a failed submission.
     */
    fun startSwap(context: Context, preview: AIFaceTemplatePreview,userImgUrls: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val canShow = canShowAd()
            val ltv = if (canShow) repository.requestUserLtv(buildLtvRequest(context)) else null
            // The value data is fetched only when the daily gate passed. Because canShowAd already
            // stored today's time, a second swap on the same day skips the gate.
            if (canShow && shouldShowInterstitial(ltv,context)) {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                    Pair(StringDecoder.decode(""), StringDecoder.decode(""))
                )
                _state.postValue(
                    AIFaceSwapState(
                        message = StringDecoder.decode(""),
                        picComps = ArrayList(),
                        queueStatus = null,
                        picSource = null,
                        status = 3
                    )
                )
                return@launch
            }

            EventTracker3.track(
                StringDecoder.decode(""),
                Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                Pair(StringDecoder.decode(""), StringDecoder.decode(""))
            )

            val multi = CategoryChecker.check(preview.categoryId)
            // multi-image templates send every user image, others only the first one
            val swapType: String
            // Batch submission sends the whole list. The single path reads index 0, so userImgUrls
            // must not be empty.
            val response = if (multi) {
                swapType = StringDecoder.decode("")
                repository.requestSwapBatch(
                    swapType,
                    preview.mainId.toString(),
                    userImgUrls
                )
            } else {
                swapType = StringDecoder.decode("")
                repository.requestSwap(
                    swapType,
                    preview.mainId.toString(),
                    userImgUrls[0]
                )
            }
            if (response?.success != true) {
                // A message that matches the decoded constant is tracked and given a fixed text.
                // Any other failure, including a null response, shows the response code or an
                // empty string.
                val error = if (response?.message == StringDecoder.decode("")) {
                    EventTracker3.track(
                        StringDecoder.decode(""),
                        Pair(StringDecoder.decode(""), StringDecoder.decode("")),
                        Pair(StringDecoder.decode(""), StringDecoder.decode(""))
                    )
                    StringDecoder.decode("")
                } else response?.code ?: ""
                _state.postValue(
                    AIFaceSwapState(
                        message = error,
                        picComps = ArrayList(),
                        queueStatus = null,
                        picSource = null,
                        status = 3
                    )
                )
                return@launch
            }

            delay(1000L)
            checkState(response, swapType)
        }
    }

    /**
     * Each call makes one status request and then calls itself again as needed. It retries every
     * 10 seconds while the result is null, and while the status is 1 it waits the queue's waitTime
     * in seconds; for example, waitTime 5 means a 5000 ms wait. Any other status is posted and
     * ends the loop.
     */
    private suspend fun checkState(
        result: AIFaceRequestSwapResult,
        swapType: String
    ) {
        val swapState = repository.requestSwapState(
            SwapCompRequestData(
                requestId = result.requestId,
                taskId = swapType
            )
        )

        if (swapState == null){
            delay(10000L)
            checkState(result, swapType)
            return
        }
        _state.postValue(swapState)

        if (swapState.status == 1) {
            delay((swapState.queueStatus?.waitTime ?: 1) * 1000L)
            checkState(result, swapType)
        }
    }

     /**
      * Replacing the field leaves only the most recent banner to be destroyed in onCleared.
      */
     fun showBannerAd(activity: Activity, parent: ViewGroup) {
         bannerAd = AdLoader.showBanner(
             activity,
             placementId = StringDecoder.decode(""),
             parent,
         )
     }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")

        @JvmField
        val DEFAULT_TEXT = StringDecoder.decode("")
    }
}
