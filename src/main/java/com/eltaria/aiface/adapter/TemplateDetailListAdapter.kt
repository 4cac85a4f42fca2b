/*
 * Backs a ViewPager2 with one TemplateDetailFragment per AIFaceTemplatePreview, keyed by each
 * preview's mainId instead of its position. setPreviews replaces the list and addPreviews appends
 * to it, and both refresh every page. getItemId and containsItem together let FragmentStateAdapter
 * keep the fragments of previews that are still present and drop the others.
 */
package com.eltaria.aiface.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.fragment.AbstractVideoDetailFragment
import com.eltaria.aiface.fragment.TemplateDetailFragment

class TemplateDetailListAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    val previews = ArrayList<AIFaceTemplatePreview>()
    val itemIds = ArrayList<Long>()

    /**
     * Must agree with getItemId. A fragment is kept only while some preview has its mainId: for
     * example, after setPreviews drops the preview with mainId 7, the fragment for 7 is discarded.
     */
    override fun containsItem(itemId: Long): Boolean {
        return previews.any { it.mainId == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return createDetailFragment(position, previews[position])
    }

    override fun getItemCount(): Int {
        return previews.size
    }

    override fun getItemId(position: Int): Long {
        return try {
            // Each call also appends the returned mainId to itemIds, repeats included.
            previews[position].mainId.also { itemIds.add(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            // A position with no preview yields id 0 after the stack trace is printed.
            0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPreviews(list: List<AIFaceTemplatePreview>) {
        previews.clear()
        previews.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPreviews(list: List<AIFaceTemplatePreview>) {
        // Existing previews keep their mainIds, so their fragments survive, and only the appended
        // positions get new fragments.
        previews.addAll(list)
        notifyDataSetChanged()
    }

    fun createDetailFragment(position: Int, preview: AIFaceTemplatePreview): Fragment {
        val fragment = TemplateDetailFragment()
        // The preview and its position reach the fragment through the shared start helper before
        // ViewPager2 receives it.
        AbstractVideoDetailFragment.start(fragment, preview, position)
        return fragment
    }
}
