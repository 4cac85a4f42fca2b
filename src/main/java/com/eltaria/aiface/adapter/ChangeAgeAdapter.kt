/*
 * Binds AgeBean items into a single-choice list of image rows and marks only the row at
 * selectedPosition through its two selection views. A tap moves the selection and rebinds just the
 * old and new rows, then passes the position to the item click listener. setSelectedPosition
 * rebinds every row instead.
 */
package com.eltaria.aiface.adapter

import android.widget.ImageView
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.AgeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class ChangeAgeAdapter(var ageList:ArrayList<AgeBean>):BaseQuickAdapter<AgeBean, BaseViewHolder>(R.layout.recycle_item_change_age,ageList){
    /**
     * Starts at 0, so the first row is marked before any tap or setter call.
     */
    private var selectedPosition = 0
    fun setSelectedPosition(selectedPosition:Int){
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    fun getSelectedPosition():Int{
       return this.selectedPosition
    }
    override fun convert(holder: BaseViewHolder, item: AgeBean) {
        holder.getView<ImageView>(R.id.iv_img).setImageResource(item.imgResId)
        if(holder.adapterPosition == selectedPosition){
            holder.setGone(R.id.v_selected, true)
            holder.setGone(R.id.iv_select, true)
        }else{
            holder.setGone(R.id.v_selected, false)
            holder.setGone(R.id.iv_select, false)
        }

        holder.itemView.setOnClickListener {
            // Saved before the overwrite so the previously selected row is rebound as well and
            // loses its mark.
            val oldPosition = selectedPosition
            selectedPosition =  holder.adapterPosition
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
            getOnItemClickListener()?.onItemClick(
                this@ChangeAgeAdapter,
                holder.itemView,
                holder.adapterPosition
            )
        }

    }
}
