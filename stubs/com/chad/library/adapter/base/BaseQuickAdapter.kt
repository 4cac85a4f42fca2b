// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): a RecyclerView adapter over a list,
// one layout per item, with an item click listener.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) :
    RecyclerView.Adapter<K>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    val data: MutableList<T> = data?.toMutableList() ?: ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(holder: K, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as K
        holder.itemView.setOnClickListener { view ->
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: K, position: Int) = convert(holder, data[position])
}
