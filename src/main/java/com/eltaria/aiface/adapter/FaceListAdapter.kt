/*
 * Keeps UserFaceDataBean records in its own list and hands each one to FaceItemViewHolder. The
 * holder binds the record together with the shared edit-mode flag, the page type and the click
 * callback. setList replaces every record and setEditMode changes the flag, and both redraw the
 * whole list.
 */
package com.eltaria.aiface.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.aiface.adapter.holder.FaceItemViewHolder
import com.eltaria.aiface.database.UserFaceDataBean
import com.eltaria.aiface.databinding.RecycleItemUserFaceBinding
import kotlin.Unit
import unnamed.StringDecoder

class FaceListAdapter(
    val pageType: String = StringDecoder.decode(""),
    val itemClickListener: (Boolean, UserFaceDataBean) -> Unit
) : RecyclerView.Adapter<FaceItemViewHolder>() {
    /**
     * Public and mutable, but only changes made through setList are followed by a redraw.
     */
    val faceList = mutableListOf<UserFaceDataBean>()
    private var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FaceItemViewHolder(
        RecycleItemUserFaceBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )

    override fun getItemCount(): Int = faceList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setList(records: List<UserFaceDataBean>) {
        faceList.clear()
        faceList.addAll(records)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(mode: Boolean) {
        editMode = mode
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FaceItemViewHolder, position: Int) {
        holder.bind(position, editMode, faceList[position], pageType, itemClickListener)
    }
}
