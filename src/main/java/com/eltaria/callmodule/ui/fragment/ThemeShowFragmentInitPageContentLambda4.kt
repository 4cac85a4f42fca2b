package com.eltaria.callmodule.ui.fragment

internal class ThemeShowFragmentInitPageContentLambda4(
    private val receiver: ThemeShowFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.videoPlayer.setIsMute(true)
    }
}
