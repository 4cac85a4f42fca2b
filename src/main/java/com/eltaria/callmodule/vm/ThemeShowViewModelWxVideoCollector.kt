package com.eltaria.callmodule.vm

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class ThemeShowViewModelWxVideoCollector(private val viewModel: ThemeShowViewModel) :
    FlowCollector<File?> {
    override suspend fun emit(value: File?) {
        val file: File? = value
        if (file == null) {
            viewModel.handleWechatSet(false)
        }
    }
}
