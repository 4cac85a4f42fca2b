/*
 * Turns each emitted download result into a ringtone save attempt. It builds a title from the app
 * package name and the theme title, asks VideoFileStore to save the theme's video under that
 * title, and posts the outcome to setRingLiveData.
 */
package com.eltaria.callmodule.vm

import java.io.File
import com.calvevan.major.base.utils.CommonApp
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FormatUtils
import unnamed.LogHelper
import unnamed.VideoFileStore

class ThemeShowViewModelDownRingCollector(private val themeShowViewModel: ThemeShowViewModel) :
    FlowCollector<File?> {
    override suspend fun emit(value: File?) {
        // A null emission means the download produced no file, so false is posted without touching
        // storage.
        if (value != null) {
            val ringtoneTitle =
                FormatUtils.formatFileName(CommonApp.getInstance().context.packageName + "-" + themeShowViewModel.theme.title)
            LogHelper.log(ringtoneTitle)
            if (VideoFileStore.saveVideoFile(
                    FormatUtils.getVideoPath(themeShowViewModel.theme.id),
                    ringtoneTitle,
                    ""
                )
            ) {
                themeShowViewModel.setKeyword(ringtoneTitle)
                themeShowViewModel.setRingLiveData.postValue(true)
            } else {
                themeShowViewModel.setRingLiveData.postValue(false)
            }
        } else {
            themeShowViewModel.setRingLiveData.postValue(false)
        }
    }
}
