/*
 * Keeps a list of ThemeData items for a RecyclerView and passes view creation and binding on to
 * subclass hooks. Before each bind, the base attaches a click handler. A click first reports the
 * position and item to onItemClickListener, then hands the view to the Sensors Data click tracker.
 * replaceItems swaps the whole list and addItems appends to it, and both redraw every row.
 */
package com.eltaria.callmodule.fakepage.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.callmodule.data.model.ThemeData
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 分类详情列表适配器基类
 * 定义RecyclerView适配器的标准接口和通用功能
 */
abstract class BaseFakeCategoryDetailListAdapter : 
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    val items = ArrayList<ThemeData>()
    /**
     * When this is null, a click is still tracked but no callback runs.
     */
    var onItemClickListener: ((position: Int, theme: ThemeData) -> Unit)? = null
    
    /**
     * 创建ViewHolder
     * 子类需要实现此方法来创建特定的ViewHolder
     */
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    
    /**
     * 绑定数据到ViewHolder
     * 子类需要实现此方法来绑定数据到特定的ViewHolder
     */
    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    
    /**
     * 创建ViewHolder的统一入口
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }
    
    /**
     * 绑定数据到ViewHolder的统一入口
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The handler keeps the position passed to this bind, so it stays accurate only because
        // each list change here calls notifyDataSetChanged, which rebinds every row.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position, items[position])
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The subclass binds after the base listener is set, so a subclass that calls
        // setOnClickListener on itemView replaces the base handler and its tracking.
        bindItemViewHolder(holder, position)
    }
    
    /**
     * 获取数据项总数
     */
    override fun getItemCount(): Int = items.size
    
    /**
     * 替换所有数据
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun replaceItems(newItems: List<ThemeData>) {
        // Clearing and refilling keeps the same list instance that subclasses read.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
    
    /**
     * 添加更多数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(newItems: List<ThemeData>) {
        items.addAll(newItems)
        // Appending still redraws every row, not only the new range.
        notifyDataSetChanged()
    }
}
