/*
 * Sets the classify title of the VideoItemView shown at the view model's page number, passing it
 * the view model's local path, and does nothing for page 0.
 */
package com.eltaria.callmodule.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.eltaria.callmodule.ui.view.VideoItemView

internal class ThemeShowFragmentSetClassifyTitle(
    private val fragment: ThemeShowFragment,
) {
    fun run() {
        if (fragment.viewModel.getPageNum() > 0) {
            // findViewByPosition returns null for a page that is not laid out, and null fails the
            // is-check, so an off-screen page is skipped.
            if (fragment.layoutManager.findViewByPosition(fragment.viewModel.getPageNum()) is VideoItemView) {
                (fragment.layoutManager.findViewByPosition(fragment.viewModel.getPageNum()) as VideoItemView?)?.setClassifyTitle(
                    fragment.viewModel.getLocalPath()
                )
            }
        }
    }
}
