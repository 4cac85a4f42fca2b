/*
 * Binds one image to a recycler row by loading its url with Glide and passing the image to the
 * caller's callback when the row is tapped.
 */
package com.eltaria.aiface.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.RecycleItemImageBinding
import unnamed.ImageBean

class ImageItemViewHolder(val binding: RecycleItemImageBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(image: ImageBean, onImageClick: (ImageBean) -> Unit) {
        // Transforms apply in order, so the image is cropped to the view first and then its
        // corners are rounded by the base_dp_12 dimension, converted to pixels.
        Glide.with(itemView)
            .load(image.url)
            .transform(CenterCrop(), RoundedCorners(binding.root.context.resources.getDimensionPixelOffset(
                R.dimen.base_dp_12)))
            .into(binding.imageView)
        binding.root.setOnClickListener {
            onImageClick(image)
        }
    }
}
