package com.eltaria.callmodule.vm

import java.io.File
import unnamed.ValueCollector

class ThemeShowViewModelWxVideoCollector(private val viewModel: ThemeShowViewModel) :
    ValueCollector<File?> {
    override suspend fun emit(value: File?) {
        val file: File? = value
        if (file == null) {
            viewModel.handleWechatSet(false)
        }
    }
}
