/*
 * Given a page position, passes the video URLs of the themes directly after and before it to
 * UrlHelper.preload, each only when its index is inside the fragment's theme list.
 */
package com.eltaria.callmodule.ui.fragment

import unnamed.UrlHelper

internal class ThemeShowFragmentPreloadNeighbours(
    private val position: Int,
    private val fragment: ThemeShowFragment,
) {
    // Preloads the videos of the neighbouring pages
    fun run() {
        if (position + 1 < fragment.viewModel.getThemes().size) {
            UrlHelper.preload(fragment.viewModel.getThemes()
                .get(position + 1).videoUrl)
        }
        // Position 0 has no previous page, and a position past the list end has no previous theme
        // either, so both bounds are checked.
        if (position - 1 >= 0 && position - 1 < fragment.viewModel.getThemes().size) {
            UrlHelper.preload(fragment.viewModel.getThemes()
                .get(position - 1).videoUrl)
        }
    }
}
