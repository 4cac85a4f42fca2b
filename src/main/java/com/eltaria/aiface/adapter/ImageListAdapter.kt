/*
 * Shows ImageBean items in a RecyclerView, using one of three row layouts per item, as picked by
 * the item's own viewType(). ListAdapter diffs each submitted list with RecordDiffCallback.
 * getItemViewType feeds each bean's type into onCreateViewHolder, which builds the matching
 * holder. onBindViewHolder then dispatches on the holder's class and gives every row the same
 * click callback.
 */
package com.eltaria.aiface.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.aiface.adapter.holder.ImageItemViewHolder
import com.eltaria.aiface.adapter.holder.SampleItemViewHolder
import com.eltaria.aiface.adapter.holder.TakePhotoItemViewHolder
import com.eltaria.aiface.databinding.RecycleItemImageBinding
import com.eltaria.aiface.databinding.RecycleItemSampleBinding
import com.eltaria.aiface.databinding.RecycleItemTakePhotoBinding
import unnamed.ImageBean

class ImageListAdapter(val itemClick: (ImageBean) -> Unit) :
    ListAdapter<ImageBean, RecyclerView.ViewHolder>(RecordDiffCallback()) {

    /**
     * The type comes from the bean, so the values viewType() returns must match the cases handled
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType()
    }

    /**
     * Dispatch is by holder class rather than by view type, so a holder of any other class is left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageItemViewHolder -> holder.bind(getItem(position), itemClick)
            is TakePhotoItemViewHolder -> holder.bindItem(getItem(position), itemClick)
            is SampleItemViewHolder -> holder.bindItem(getItem(position), itemClick)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 1 = album image, 2 = take photo, anything else = sample
        return when (viewType) {
            1 -> {
                // attachToParent is false because RecyclerView adds the holder's view to the
                // parent itself.
                val binding =
                    RecycleItemImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ImageItemViewHolder(binding)
            }

            2 -> {
                val binding =
                    RecycleItemTakePhotoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                TakePhotoItemViewHolder(binding)
            }

            else -> {
                val binding =
                    RecycleItemSampleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SampleItemViewHolder(binding)
            }
        }
    }


    /**
     * Identity is the id alone, so two beans with the same id are treated as the same row.
     */
    class RecordDiffCallback : DiffUtil.ItemCallback<ImageBean>() {
        override fun areItemsTheSame(oldItem: ImageBean, newItem: ImageBean): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents are also compared only by id. A new bean with an unchanged id is therefore seen
         * as unchanged, and its row is not rebound even if its other fields differ.
         */
        override fun areContentsTheSame(oldItem: ImageBean, newItem: ImageBean): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
