/*
 * Reports only failure: a null file calls handleWechatSet(false), while a delivered file triggers
 * nothing here.
 */
package com.eltaria.callmodule.vm

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class ThemeShowViewModelWxVideoCollector(private val viewModel: ThemeShowViewModel) :
    FlowCollector<File?> {
    override suspend fun emit(value: File?) {
        if (value == null) {
            viewModel.handleWechatSet(false)
        }
    }
}
