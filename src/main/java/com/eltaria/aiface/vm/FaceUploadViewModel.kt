/*
 * Uploads a chosen image through OssManager, and once the upload callback gives the remote URL, it
 * records a tracking event with the template and source names, asks the repository to check the
 * picture and posts the result through LiveData. The result is only produced inside onUploaded, so
 * nothing is posted if that callback never runs. The ad handler is loaded on request and released
 * in onCleared.
 */
package com.eltaria.aiface.vm

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltaria.aiface.bean.AIFacePicCheckResult
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.oss.OssManager
import com.eltaria.aiface.repository.AIFaceRepository
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdLoader
import unnamed.AdReporter
import unnamed.EventTracker
import unnamed.StringDecoder

class FaceUploadViewModel : ViewModel() {
    private val repository = AIFaceRepository()
    private val mutableResult = MutableLiveData<AIFacePicCheckResult>()
    private val result: LiveData<AIFacePicCheckResult> = mutableResult
    var adHandler: XYAdHandler? = null

    override fun onCleared() {
        super.onCleared()
        adHandler?.release()
    }

    fun getResult(): LiveData<AIFacePicCheckResult> = result

    fun loadAd(activity: Activity, adContainer: ViewGroup) {
        adHandler = AdLoader.load(activity, StringDecoder.decode(""), adContainer)
    }

    fun upload(uri: String, templateData: AIFaceTemplatePreview?, fromSource: Int) {
        OssManager.uploadImage(uri, object : OssManager.UploadCallback {
            override fun onUploaded(imageOssUrl: String) {
                viewModelScope.launch(Dispatchers.IO) {
                    // templateData may be null, in which case the event is still sent with the
                    // fallback name.
                    val aiFaceSwapTemplateName = templateData?.templateName ?: ""
                    val sourceName = AdReporter.sourceName(fromSource)
                    EventTracker.track(
                        StringDecoder.decode(""),
                        aiFaceSwapTemplateName,
                        StringDecoder.decode(""),
                        sourceName
                    )
                    val result = repository.requestPicCheck(imageOssUrl)
                    // The uploaded URL is attached to the check result so observers can use it
                    // later; if the check returns null, nothing is set and null itself is posted.
                    result?.imgOssUrl = imageOssUrl
                    mutableResult.postValue(result)
                }
            }
        })
    }
}
