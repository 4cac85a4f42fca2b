/*
 * Callback without arguments that mutes the fragment's video player each time it is invoked.
 */
package com.eltaria.callmodule.ui.fragment

internal class ThemeShowFragmentMuteOnAdLoaded(
    private val fragment: ThemeShowFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.videoPlayer.setIsMute(true)
    }
}
