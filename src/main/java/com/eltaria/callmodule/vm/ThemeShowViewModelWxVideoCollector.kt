package com.eltaria.callmodule.vm

import java.io.File
import unnamed.ValueCollector

class ThemeShowViewModelWxVideoCollector(private val viewModel: ThemeShowViewModel) :
    ValueCollector {
    override suspend fun emit(value: Any?) {
        val file: File? = value as File?
        if (file == null) {
            viewModel.handleWechatSet(false)
        }
    }
}
