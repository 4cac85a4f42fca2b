/*
 * Callback that asks the fragment's view model to save a video into the album, passing the host
 * activity.
 */
package com.eltaria.callmodule.ui.fragment

internal class ThemeShowFragmentSaveVideoOnAdDone(
    private val fragment: ThemeShowFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.downloadVideoInAlbum(fragment.requireActivity())
    }
}
