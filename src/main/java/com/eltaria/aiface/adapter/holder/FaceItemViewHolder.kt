/*
 * Binds one user face record to a recycler row. Glide loads the face image, the record's selection
 * flag shows or hides the name text, and the editing mode shows or hides the action button. The
 * action button stores the record through FaceRecordWriter or FaceDatabaseHelper, chosen by
 * pageType, while a row tap passes the editing flag and record to the caller's callback.
 */
package com.eltaria.aiface.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eltaria.aiface.R
import com.eltaria.aiface.database.UserFaceDataBean
import com.eltaria.aiface.databinding.RecycleItemUserFaceBinding
import unnamed.FaceDatabaseHelper
import unnamed.FaceRecordWriter
import unnamed.StringDecoder
import unnamed.ViewUtils

class FaceItemViewHolder(val binding: RecycleItemUserFaceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        position: Int,
        isEditing: Boolean,
        face: UserFaceDataBean,
        pageType: String,
        onItemClick: (isEditing: Boolean, face: UserFaceDataBean) -> Unit
    ) {
        // The placeholder stays until the load finishes, and DiskCacheStrategy.ALL keeps both the
        // source and the transformed image on disk.
        Glide.with(itemView.context).load(face.sourceUrl).centerCrop()
            .placeholder(R.drawable.icon_template_item_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.faceImage)

        if (face.isSelect) {
            ViewUtils.show(binding.nameText)
        } else {
            ViewUtils.hide(binding.nameText)
        }

        if (isEditing) {
            ViewUtils.show(binding.actionButton)
        } else {
            ViewUtils.hide(binding.actionButton)
        }

        // Listeners are replaced on every bind, so a recycled row acts on the record bound last.
        binding.actionButton.setOnClickListener {
            if (pageType == StringDecoder.decode("")) {
                FaceRecordWriter.write(itemView.context, face)
            } else {
                FaceDatabaseHelper.save(itemView.context, face)
            }
        }

        binding.root.setOnClickListener {
            onItemClick(isEditing, face)
        }
    }
}
