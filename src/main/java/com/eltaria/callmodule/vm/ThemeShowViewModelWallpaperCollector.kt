package com.eltaria.callmodule.vm

import java.io.File
import unnamed.ValueCollector

class ThemeShowViewModelWallpaperCollector(private val viewModel: ThemeShowViewModel) :
    ValueCollector {
    override suspend fun emit(value: Any?) {
        val file: File? = value as File?
        if (file != null) {
            viewModel.setWallpaperLiveData.postValue(true)
        } else {
            viewModel.setWallpaperLiveData.postValue(false)
        }
    }
}
