/*
 * Backs a ViewPager2 with one TemplateListFragment per AIFaceCategoryBean. setCategories replaces
 * the whole list and refreshes every page. createFragment then builds each page from the category
 * at its position.
 */
package com.eltaria.aiface.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.eltaria.aiface.fragment.TemplateListFragment

class TemplateCategoryPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Page count and order follow this list, which starts empty, so the pager shows no pages until
     * setCategories is called.
     */
    val categories = ArrayList<AIFaceCategoryBean>()
    override fun createFragment(position: Int): Fragment {
        return createTemplateFragment(position, categories[position])
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    fun createTemplateFragment(position: Int, bean: AIFaceCategoryBean): TemplateListFragment {
        val fragment = TemplateListFragment()
        // Hands the category and its page index to the new fragment before it is returned to
        // ViewPager2.
        with(TemplateListFragment) { fragment.start(bean, position) }
        return fragment
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(list: List<AIFaceCategoryBean>) {
        categories.clear()
        categories.addAll(list)
        // Item ids stay at their default, which is the position. A fragment already built at a
        // position still in range may therefore be kept instead of rebuilt for the new category.
        notifyDataSetChanged()
    }
}
