/*
 * Builds the list shown by the image picker on the IO dispatcher: three fixed entries come first,
 * then the images the repository loads from the device, and the combined list is posted through
 * LiveData. An ad handler is created on request and released when the ViewModel is cleared.
 */
package com.eltaria.aiface.vm

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdLoader
import unnamed.ImageBean
import unnamed.ImageRepository
import unnamed.StringDecoder

class ImageSelectorViewModel : ViewModel() {
    private val imageRepository = ImageRepository()
    private val mutableImages = MutableLiveData<List<ImageBean>>()
    private val images: LiveData<List<ImageBean>> = mutableImages
    var adHandler: XYAdHandler? = null

    override fun onCleared() {
        super.onCleared()
        adHandler?.release()
    }

    fun getAllImage(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val allImages = mutableListOf<ImageBean>()
            // These fixed entries are added before addAll appends the album images, so they hold
            // the first three positions; the first has a second argument of 2 and the other two
            // have 3.
            allImages.add(ImageBean(StringDecoder.decode(""), 2))
            allImages.add(ImageBean( StringDecoder.decode(""), 3))
            allImages.add(ImageBean( StringDecoder.decode(""), 3))

            val albumImages = imageRepository.loadImages(context)
            allImages.addAll(albumImages)
            mutableImages.postValue(allImages)
        }
    }

    fun getImages(): LiveData<List<ImageBean>> = images

    fun initAd(activity: Activity, adContainer: ViewGroup) {
        adHandler = AdLoader.load(activity, StringDecoder.decode(""), adContainer)
    }
}
