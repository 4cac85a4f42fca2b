package com.eltaria.callmodule.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.eltaria.callmodule.ui.view.VideoItemView

internal class ThemeShowFragmentInitObserverBlock(
    private val receiver: ThemeShowFragment,
) {
    fun run() {
        if (receiver.viewModel.getPageNum() > 0) {
            if (receiver.layoutManager.findViewByPosition(receiver.viewModel.getPageNum()) is VideoItemView) {
                (receiver.layoutManager.findViewByPosition(receiver.viewModel.getPageNum()) as VideoItemView?)?.setClassifyTitle(
                    receiver.viewModel.getLocalPath()
                )
            }
        }
    }
}
