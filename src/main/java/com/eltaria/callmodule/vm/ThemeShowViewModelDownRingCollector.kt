package com.eltaria.callmodule.vm

import java.io.File
import unnamed.AppContext
import unnamed.FormatUtils
import unnamed.LogHelper
import unnamed.RingFileHelper
import unnamed.ValueCollector

class ThemeShowViewModelDownRingCollector(private val themeShowViewModel: ThemeShowViewModel) :
    ValueCollector {
    override suspend fun emit(value: Any?) {
        val file: File? = value as File?
        if (file != null) {
            val ringtoneTitle =
                FormatUtils.formatFileName(AppContext.get().packageName + "-" + themeShowViewModel.theme.title)
            LogHelper.log(ringtoneTitle)
            if (RingFileHelper.prepareRing(
                    FormatUtils.formatAudioName(themeShowViewModel.theme.id),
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
