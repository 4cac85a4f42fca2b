package com.eltaria.callmodule.ui.fragment

internal class ThemeShowFragmentInitPageContentLambda5(
    private val receiver: ThemeShowFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.viewModel.downloadVideoInAlbum(receiver.requireActivity())
    }
}
