/*
 * Binds PictureBean items into a single-choice list that shows each item's image and name. The row
 * whose adapter position equals selectedPosition, which starts at 0, gets true for its two
 * selection views and every other row gets false. A tap moves the selection, rebinds only the old
 * and new rows and passes the position to the item click listener. setSelectedPosition rebinds
 * every row.
 */
package com.eltaria.aiface.adapter

import android.widget.ImageView
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.PictureBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class FixPictureAdapter(var pictureList:ArrayList<PictureBean>):BaseQuickAdapter<PictureBean, BaseViewHolder>(R.layout.recycle_item_fix_picture,pictureList){
    private var selectedPosition = 0

    fun setSelectedPosition(selectedPosition: Int){
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: PictureBean) {
        holder.getView<ImageView>(R.id.iv_img).setImageResource(item.imgResId)
        holder.setText(R.id.tv_name, item.name)
        if(holder.adapterPosition == selectedPosition){
            holder.setGone(R.id.v_selected, true)
            holder.setGone(R.id.iv_select, true)

        }else{
            holder.setGone(R.id.v_selected, false)
            holder.setGone(R.id.iv_select, false)
        }
        holder.itemView.setOnClickListener {
            // Kept so the row losing the selection is rebound as well.
            val oldPosition= selectedPosition
            selectedPosition =  holder.adapterPosition
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
            getOnItemClickListener()?.onItemClick(
                this@FixPictureAdapter,
                holder.itemView,
                holder.adapterPosition
            )
        }
    }
}
