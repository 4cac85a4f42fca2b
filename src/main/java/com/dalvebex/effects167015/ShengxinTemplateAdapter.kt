/*
 * Lists six fixed template previews and reports which one is tapped. The init block fills items
 * once. Each TemplateItem pairs a type from 0 to 5 with a preview drawable, and the drawable
 * numbers do not follow type order: type 2 shows template_6 and type 5 shows template_3. Binding
 * sets the row image and a click handler for that row's item. The handler passes the item to
 * whatever listener is set at click time.
 */
package com.dalvebex.effects167015

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvebex.effects167015.databinding.ShengxinRecycleItemTemplateBinding

class ShengxinTemplateAdapter : RecyclerView.Adapter<ShengxinTemplateAdapter.ItemViewHolder>() {
    val items = ArrayList<TemplateItem>()

    /**
     * List order is display order, so each item's type equals its adapter position.
     */
    init {
        items.add(TemplateItem(0, R.drawable.shengxin_icon_template_1_preview))
        items.add(TemplateItem(1, R.drawable.shengxin_icon_template_2_preview))
        items.add(TemplateItem(2, R.drawable.shengxin_icon_template_6_preview))
        items.add(TemplateItem(3, R.drawable.shengxin_icon_template_4_preview))
        items.add(TemplateItem(4, R.drawable.shengxin_icon_template_5_preview))
        items.add(TemplateItem(5, R.drawable.shengxin_icon_template_3_preview))
    }

    private var onItemClickListener: ((TemplateItem) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ShengxinRecycleItemTemplateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val bean = items[position]
        holder.bind(bean)
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener {
            onItemClick(bean)
        }
    }

    fun setOnItemClickListener(listener: ((TemplateItem) -> Unit)?) {
        this.onItemClickListener = listener
    }

    private fun onItemClick(bean: TemplateItem) {
        onItemClickListener?.invoke(bean)
    }

    class ItemViewHolder(private val binding: ShengxinRecycleItemTemplateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: TemplateItem) {
            binding.ivTemplate.setImageResource(bean.resId)
        }
    }

    /**
     * The listener gets type back on a click; resId is only used for the preview image.
     */
    class TemplateItem(val type: Int, val resId: Int)
}
