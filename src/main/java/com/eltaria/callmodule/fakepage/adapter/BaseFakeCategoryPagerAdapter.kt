/*
 * Gives a ViewPager2 one fragment per CategoryBean. The page count comes from categories, and the
 * subclass hook builds each page from the category at that position. setCategories replaces the
 * list and refreshes the pages.
 */
package com.eltaria.callmodule.fakepage.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltaria.callmodule.fakepage.bean.CategoryBean

/**
 * 分类页面适配器基类
 * 定义ViewPager2适配器的标准接口和通用功能
 */
abstract class BaseFakeCategoryPagerAdapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {
    
    // 分类数据
    var categories = ArrayList<CategoryBean>()
    
    /**
     * 获取分类总数
     */
    override fun getItemCount(): Int = categories.size
    
    /**
     * 创建Fragment
     * 子类需要实现此方法来创建特定的Fragment
     */
    abstract fun createCategoryFragment(position: Int, category: CategoryBean): Fragment
    
    /**
     * 创建Fragment的标准入口
     */
    override fun createFragment(position: Int): Fragment {
        // The position is always below categories.size, because ViewPager2 only asks for positions
        // under getItemCount.
        return createCategoryFragment(position, categories[position])
    }
    
    /**
     * 设置分类数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(newCategories: List<CategoryBean>) {
        categories.clear()
        categories.addAll(newCategories)
        // The default FragmentStateAdapter item ids are positions, so fragments already made for
        // positions still in range can be kept after a replace.
        notifyDataSetChanged()
    }
}
