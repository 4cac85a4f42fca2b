/*
 * Builds one FakeCategoryDetailFragment per category page for the pager.
 */
package com.eltaria.callmodule.fakepage.adapter

import androidx.fragment.app.Fragment
import com.eltaria.callmodule.fakepage.bean.CategoryBean
import com.eltaria.callmodule.fakepage.fragment.BaseFakeCategoryDetailFragment
import com.eltaria.callmodule.fakepage.fragment.FakeCategoryDetailFragment
import unnamed.FragmentArgs

/** One theme list a category. */
class FakeCategoryPagerAdapter(fragment: Fragment) : BaseFakeCategoryPagerAdapter(fragment) {

    override fun createCategoryFragment(position: Int, category: CategoryBean): Fragment =
        FakeCategoryDetailFragment().apply {
            // Only the category id, not the whole bean, goes into the fragment's arguments, under
            // the key the base detail fragment defines.
            FragmentArgs.withArguments(this, BaseFakeCategoryDetailFragment.ARG_KEY_CATEGORY to category.id)
        }
}
