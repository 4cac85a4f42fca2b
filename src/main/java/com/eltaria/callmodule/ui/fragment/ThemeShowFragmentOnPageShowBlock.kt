package com.eltaria.callmodule.ui.fragment

import unnamed.UrlHelper

internal class ThemeShowFragmentOnPageShowBlock(
    private val position: Int,
    private val receiver: ThemeShowFragment,
) {
    // Preloads the videos of the neighbouring pages
    fun run() {
        if (position + 1 < receiver.viewModel.getThemes().size) {
            UrlHelper.preload(receiver.viewModel.getThemes()
                .get(position + 1).videoUrl)
        }
        if (position - 1 >= 0 && position - 1 < receiver.viewModel.getThemes().size) {
            UrlHelper.preload(receiver.viewModel.getThemes()
                .get(position - 1).videoUrl)
        }
    }
}
