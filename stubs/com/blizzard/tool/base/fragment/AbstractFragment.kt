// Stand-in for the maker's base library (com.blizzard.tool, not served): the base fragment that the app's
// fragments extend, with the members that they call and override.
package com.blizzard.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class AbstractFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    private var loaded = false

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        observeData()
    }

    /** The first time the page is shown (resumed), e.g. as a pager's current page: loads its data late. */
    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onLazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    protected open fun onLazyLoad() {}

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun observeData() {}
}
