/*
 * Gives a ViewPager2 one fragment per ThemeData video, built by a subclass hook. Each page is tied
 * to a numeric id parsed from the item's string id. containsItem uses the same parsing as
 * getItemId, so after setItems or appendItems the pager can tell which existing fragments still
 * match an item.
 */
package com.eltaria.callmodule.fakepage.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltaria.callmodule.data.model.ThemeData

/**
 * 视频列表适配器基类
 * 定义ViewPager2适配器的标准接口和通用功能
 */
abstract class BaseFakeVideoListAdapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {
    
    // 视频数据
    var items = ArrayList<ThemeData>()
    
    // Item ID管理
    var itemIds = ArrayList<Long>()
    
    /**
     * 获取视频总数
     */
    override fun getItemCount(): Int = items.size
    
    /**
     * 判断是否包含指定ID
     */
    override fun containsItem(itemId: Long): Boolean = items.any { (it.id.toLongOrNull() ?: 0L) == itemId }
    
    /**
     * 获取指定位置的Item ID
     */
    override fun getItemId(position: Int): Long {
        // An id that fails to parse, or a position out of range, gives 0 through the catch. This
        // matches the 0 fallback in containsItem, so ids "abc" and "x" both map to 0. Each
        // successful call appends the id to itemIds, repeats included.
        return try {
            items[position].id.toLong().also { itemIds.add(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
    
    /**
     * 创建视频播放Fragment
     * 子类需要实现此方法来创建特定的播放器Fragment
     */
    abstract fun createVideoFragment(position: Int, videoData: ThemeData): Fragment
    
    /**
     * 创建Fragment的标准入口
     */
    override fun createFragment(position: Int): Fragment {
        // The subclass gets the position and its item to build the player page.
        return createVideoFragment(position, items[position])
    }
    
    /**
     * 设置视频数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<ThemeData>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
    
    /**
     * 追加视频数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(newItems: List<ThemeData>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
