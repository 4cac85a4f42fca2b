/*
 * Displays AIFaceSwapState records through ListAdapter, which diffs each submitted list and
 * rebinds only the rows that changed. Each row is inflated from RecycleItemRecordBinding and
 * filled by RecordItemViewHolder.bindState.
 */
package com.eltaria.aiface.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.eltaria.aiface.adapter.holder.RecordItemViewHolder
import com.eltaria.aiface.bean.AIFaceSwapState
import com.eltaria.aiface.databinding.RecycleItemRecordBinding

class FaceRecordListAdapter : ListAdapter<AIFaceSwapState, RecordItemViewHolder>(RecordDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecordItemViewHolder(
        RecycleItemRecordBinding.inflate(
            LayoutInflater.from(
            parent.context
        ), parent, false
        )
    )

    override fun onBindViewHolder(holder: RecordItemViewHolder, position: Int) {
        holder.bindState(getItem(position))
    }

    private class RecordDiffCallback : DiffUtil.ItemCallback<AIFaceSwapState>() {
        override fun areItemsTheSame(oldItem: AIFaceSwapState, newItem: AIFaceSwapState): Boolean {
            // Rows count as the same record when their requestId matches, so an updated record
            // keeps its row instead of being removed and reinserted.
            return oldItem.requestId == newItem.requestId
        }

        override fun areContentsTheSame(oldItem: AIFaceSwapState, newItem: AIFaceSwapState): Boolean {
            // Only status is compared, so a record whose other fields change while its status
            // stays equal is not rebound.
            return oldItem.status == newItem.status
        }
    }
}
