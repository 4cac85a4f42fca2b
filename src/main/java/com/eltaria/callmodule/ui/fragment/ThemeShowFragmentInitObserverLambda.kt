package com.eltaria.callmodule.ui.fragment

internal class ThemeShowFragmentInitObserverLambda(
    private val receiver: ThemeShowFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        receiver.adViewModel.loadActivityAd(receiver.requireActivity(),
            7)
    }
}
