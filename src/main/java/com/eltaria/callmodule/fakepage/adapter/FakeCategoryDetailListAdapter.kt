/*
 * Creates one ItemThemeListBinding holder per item and shows each item's cover in its image view;
 * the item list itself comes from the base adapter.
 */
package com.eltaria.callmodule.fakepage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eltaria.callmodule.databinding.ItemThemeListBinding

/** The themes of a category, one cover each. */
class FakeCategoryDetailListAdapter : BaseFakeCategoryDetailListAdapter() {

    class ThemeHolder(val binding: ItemThemeListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ThemeHolder(ItemThemeListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageView = (holder as ThemeHolder).binding.imageView
        /**
         * Glide's into replaces any earlier load on this recycled image view, so an old cover
         * cannot land in a reused row.
         */
        Glide.with(imageView).load(items[position].coverUrl).into(imageView)
    }
}
