/*
 * Feeds a banner carousel from a list of BannerBean. onCreateHolder inflates one banner_item page,
 * and onBindView fills it through BannerViewHolder.bind, which shows a still image and an animated
 * GIF.
 */
package com.eltaria.aiface.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

class IndexBannerAdapter(list: List<BannerBean>) :
    BannerAdapter<BannerBean, RecyclerView.ViewHolder>(list) {

    override fun onCreateHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.banner_item, group, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        bean: BannerBean,
        position: Int,
        size: Int
    ) {
        // The library passes a nullable holder, so a null or foreign holder is skipped.
        if (holder is BannerViewHolder) {
            holder.bind(bean)
        }
    }

    inner class BannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById returns null when the layout lacks the id, so the !! makes holder creation
         * fail at once rather than at bind time.
         */
        val imageView = itemView.findViewById<ImageView>(R.id.iv_img)!!
        val videoView = itemView.findViewById<ImageView>(R.id.video_view)!!

        fun bind(bean: BannerBean) {
            imageView.setImageResource(bean.imgResId)
            // The raw GIF resource is decoded by Glide as an animation into videoView, next to the
            // still image.
            Glide.with(imageView.context).asGif().load(bean.bannerGifRawId).into(videoView)
        }
    }
}
