package com.eltaria.callmodule.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.eltaria.callmodule.ui.view.VideoItemView

internal class ThemeShowFragmentInitObserverBlock(
    private val receiver: ThemeShowFragment,
) {
    fun run() {
        if (receiver.themeViewModel.getPageNum() > 0) {
            if (receiver.layoutManager.findViewByPosition(receiver.themeViewModel.getPageNum()) is VideoItemView) {
                (receiver.layoutManager.findViewByPosition(receiver.themeViewModel.getPageNum()) as VideoItemView?)?.setClassifyTitle(
                    receiver.themeViewModel.getLocalPath()
                )
            }
        }
    }
}
