/*
 * Fetches pages of face swap records from the repository on the IO dispatcher and publishes each
 * page through LiveData. It keeps the page number the server reports, so a call without an
 * explicit page continues after it. An ad handler is created on request and released when the
 * ViewModel is cleared.
 */
package com.eltaria.aiface.vm

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltaria.aiface.bean.AIFaceSwapState
import com.eltaria.aiface.bean.RecordRequestData
import com.eltaria.aiface.repository.AIFaceRepository
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdLoader
import unnamed.StringDecoder

class FaceRecordViewModel : ViewModel() {
    private val repository = AIFaceRepository()
    private val mutableRecords = MutableLiveData<List<AIFaceSwapState>>()
    private val records: LiveData<List<AIFaceSwapState>> = mutableRecords
    var adHandler: XYAdHandler? = null
    private var currentPage: Int = 0

    override fun onCleared() {
        super.onCleared()
        adHandler?.release()
    }

    // A page of -1 continues from the last loaded page
    fun getRecord(page: Int = -1, pageSize: Int = 10) {
        // The request asks for num + 1, so with currentPage 2 and the default page of -1 it
        // requests page 3, while an explicit page 0 requests page 1.
        val num = if (page == -1) currentPage else page
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = repository.requestSwapRecord(RecordRequestData(num + 1, pageSize))
                if (response != null) {
                    // The server's currPage is stored before the list is posted, so the next
                    // default call asks for the page after it.
                    setCurrentPage(response.currPage)
                    mutableRecords.postValue(response.list)
                }
                else {
                    // A null response, like a caught exception below, posts an empty list, so
                    // observers still get a value and can stop showing a load.
                    mutableRecords.postValue(ArrayList())
                }
            }
            catch (e: Exception) {
                e.message
                mutableRecords.postValue(ArrayList())
            }
        }
    }

    fun getRecords(): LiveData<List<AIFaceSwapState>> = records

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun initAd(activity: Activity, adContainer: ViewGroup) {
        adHandler = AdLoader.load(activity, StringDecoder.decode(""), adContainer)
    }
}
