/*
 * Inflates the in-call menu layout and nothing more; initViews attaches no listeners, so its views
 * get no behaviour from here.
 */
package com.eltaria.callmodule.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.eltaria.callmodule.databinding.FragmentIncallMenuBinding

class InCallMenuFragment : SimpleFragment<FragmentIncallMenuBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?) {
        binding = FragmentIncallMenuBinding.inflate(layoutInflater, root, false)
    }

    override fun initViews() {
        // do nothing
    }
}
