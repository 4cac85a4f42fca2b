/*
 * Base fragment for a category pager. onViewCreated creates the pager adapter, observes the view
 * model's categories and then requests them with getPageSize. Each emitted list goes first to the
 * pager adapter and then to the subclass through renderCategories.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.callmodule.fakepage.adapter.BaseFakeCategoryPagerAdapter
import com.eltaria.callmodule.fakepage.bean.CategoryBean
import com.eltaria.callmodule.fakepage.vm.FakeCallShowListViewModel

abstract class BaseFakeCategoryFragment<VB : ViewBinding, A : BaseFakeCategoryPagerAdapter> :
    AbstractFragment<VB>() {

    /** Called with the categories once they are loaded. */
    abstract fun renderCategories(categories: List<CategoryBean>)

    /** Passed to the category request. */
    open fun getPageSize(): Int = 11

    /** Creates the pager adapter set in onViewCreated. */
    abstract fun createPagerAdapter(): A

    private lateinit var pagerAdapter: A

    fun setPagerAdapter(adapter: A) {
        this.pagerAdapter = adapter
    }

    fun getPagerAdapter(): A = pagerAdapter

    /**
     * Renames the JVM getter so it does not clash with the public getViewModel method declared
     * below.
     */
    @get:JvmName("viewModel")
    private val viewModel: FakeCallShowListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setPagerAdapter(createPagerAdapter())
        super.onViewCreated(view, savedInstanceState)
        // Observed before loadCategories so the result of that request is delivered to the
        // observer.
        observeViewModel()
        viewModel.loadCategories(getPageSize())
    }

    fun getViewModel(): FakeCallShowListViewModel = viewModel

    private fun observeViewModel() {
        viewModel.categories.observe(viewLifecycleOwner) { list ->
            pagerAdapter.setCategories(list)
            // Runs after the pager adapter already holds the new list.
            renderCategories(list)
        }
    }
}
