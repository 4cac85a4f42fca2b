package com.eltaria.aiface.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.RecycleItemImageBinding
import unnamed.CenterCropTransform
import unnamed.ImageBean
import unnamed.ImageLoader
import unnamed.RoundedCornersTransform

class ImageItemViewHolder(val binding: RecycleItemImageBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(image: ImageBean, onImageClick: (ImageBean) -> Unit) {
        ImageLoader.with(itemView)
            .load(image.url)
            .transform(CenterCropTransform(), RoundedCornersTransform(binding.root.context.resources.getDimensionPixelOffset(
                R.dimen.base_dp_12)))
            .into(binding.imageView)
        binding.root.setOnClickListener {
            onImageClick(image)
        }
    }
}
