/*
 * Invoked with a yes/no answer whose value it ignores, and asks the fragment's ad view model to
 * load an activity ad for the host activity.
 */
package com.eltaria.callmodule.ui.fragment

internal class ThemeShowFragmentLoadAdOnConfirm(
    private val fragment: ThemeShowFragment,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        fragment.adViewModel.loadActivityAd(fragment.requireActivity(),
            7)
    }
}
