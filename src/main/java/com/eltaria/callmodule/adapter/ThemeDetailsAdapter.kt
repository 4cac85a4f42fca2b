/*
 * Backs a vertical theme-detail list in which item type 3 rows show an advertisement and every
 * other type shows a full VideoItemView, all inflated from one layout. convert splits on that
 * type: ad rows get a random cover image and an ad request that is loaded at once and shown each
 * time the row attaches to a window, while video rows get the adapter's style flags, a cover
 * image, the like and mute icons and several child click listeners. The constructor's position
 * stays pending until a video row at that position is bound while an ItemBoundListener is set; the
 * listener is then called and the pending position becomes -1.
 */
package com.eltaria.callmodule.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.ui.view.VideoItemView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AdListener
import unnamed.AdSwitch
import unnamed.AppSettings
import unnamed.AdViewBinder
import unnamed.Placeholders
import unnamed.FormatUtils

class ThemeDetailsAdapter(data: List<ThemeData>, themeDetailsActivity: Activity, position: Int, isPageFromWallpaper: Boolean, isFromTab: Boolean, categoryName: String) : BaseMultiItemQuickAdapter<ThemeData, BaseViewHolder>(data) {
    private lateinit var mLayoutManager: LinearLayoutManager
    private var mRecommendStyle = false
    /**
     * Selection flags keyed by adapter position as a Long; lookups in bindVideoItem default to
     * false for positions never stored.
     */
    private val mSelState = LongSparseArray<Boolean>()

    /**
     * Main-thread scope, so the ad handler is built and loaded on the main thread; only show() is
     * moved to Dispatchers.IO.
     */
    private val scope = MainScope()

    private var classifyTitle: String = ""

    fun setLayoutManager(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
    }

    var mActivity: Activity? = null

    var mPendingPosition = 0
    var fromWallpaper = false
    var fromTab = false

    init {
        mActivity = themeDetailsActivity
        mPendingPosition = position
        fromWallpaper = isPageFromWallpaper
        fromTab = isFromTab
        classifyTitle = categoryName
        // All six types share one layout; convert only tells type 3 apart, so every other type
        // must inflate a root that casts to VideoItemView.
        addItemType(0, R.layout.adapter_theme_item)
        addItemType(1, R.layout.adapter_theme_item)
        addItemType(2, R.layout.adapter_theme_item)
        addItemType(8, R.layout.adapter_theme_item)
        addItemType(3, R.layout.adapter_theme_item)
        addItemType(6, R.layout.adapter_theme_item)
    }

    /**
     * Only in audit mode, clears isShowSetShowBtn on every item in place; rows show the change
     * when they are next bound.
     */
    fun hideSetShowButtons() {
        if (AppSettings.isAuditMode()) {
            var index = 0
            val size = data.size
            while (index < size) {
                data[index].isShowSetShowBtn = false
                index++
            }
        }
    }

    private fun bindAdItem(holder: BaseViewHolder, themeInfo: ThemeData) {
        val adCoverUrls = themeInfo.picUrlList
        // Picks a random index in 0 until size, e.g. 0, 1 or 2 for three URLs; an empty list gives
        // an empty URL.
        val adCoverUrl = if (adCoverUrls.isNotEmpty()) adCoverUrls[Random.nextInt(adCoverUrls.size)] else ""
        Glide.with(holder.itemView.context).asBitmap().load(adCoverUrl).dontAnimate()
            .apply(RequestOptions()).apply(RequestOptions())
            .into(holder.getView<ImageView>(R.id.item_advertisement_image))
        // The back view is gone unless recommend style is on.
        holder.setGone(R.id.item_advertisement_back, !mRecommendStyle)
        holder.addOnClickListener(R.id.item_advertisement_back)
        setAdView(holder, themeInfo)
    }

    /** The rows read [VideoItemView.isExpanded] again when they are bound; VideoItemView has them bound again. */
    fun onExpandedChanged() {
    }

    fun setRecommendStyle(recommendStyle: Boolean) {
        mRecommendStyle = recommendStyle
    }

    @SuppressLint("checkResult")
    fun setAdView(holder: BaseViewHolder, themeInfo: ThemeData) {
        // A row without the ad container gets no ad; the switch check comes before the container
        // is cleared.
        val container = holder.getView<View>(R.id.item_advertisement_container) ?: return
        if (!AdSwitch.isEnabled()) {
            return
        }
        val adContainer = container as ViewGroup
        val params = AdViewBinder()
        adContainer.removeAllViews()
        params.setActivity(adContainer)
        // Uses the advertisement's redirectId when the advertisement and that id are both
        // non-null, else the item's own adId; an empty id means no request.
        val adId = themeInfo.advertisement?.redirectId ?: themeInfo.adId
        if (adId.isEmpty()) {
            return
        }
        scope.launch {
            val adWorker = XYAdHandler(mActivity, XYAdRequest(adId), params, createAdListener(holder, themeInfo))
            adWorker.load()
            // Replace the attach listener left on a recycled item view
            val oldListener = holder.itemView.getTag(R.id.OnAttachStateChangeListener)
            if (oldListener is View.OnAttachStateChangeListener) {
                holder.itemView.removeOnAttachStateChangeListener(oldListener)
            }
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Runs on every attach, so a row scrolled out and back in calls show() again
                    // on the same loaded handler.
                    scope.launch(Dispatchers.IO) {
                        adWorker.show(mActivity)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
            holder.itemView.setTag(R.id.OnAttachStateChangeListener, listener)
            holder.itemView.addOnAttachStateChangeListener(listener)
        }
    }

    /**
     * Every callback only delegates to the base AdListener; holder and themeInfo are not used.
     */
    private fun createAdListener(holder: BaseViewHolder, themeInfo: ThemeData): AdListener {
        return object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdExposed() {
                super.onAdExposed()
            }
        }
    }

    override fun convert(holder: BaseViewHolder, themeInfo: ThemeData) {
        if (3 == holder.itemViewType) {
            bindAdItem(holder, themeInfo)
        } else {
            bindVideoItem(holder, themeInfo)
        }
    }

    private var onItemBoundListener: ItemBoundListener? = null

    fun setItemBoundListener(itemBoundListener: ItemBoundListener) {
        onItemBoundListener = itemBoundListener
    }


    private fun bindVideoItem(holder: BaseViewHolder, themeInfo: ThemeData) {
        val itemView = holder.itemView as VideoItemView
        itemView.setRecommendStyle(mRecommendStyle)
        itemView.setFromTabPage(fromTab)
        itemView.setVideoAdapter(this)
        itemView.setClassifyTitle(classifyTitle)
        // The holder's current adapter position drives bindData, the placeholder colour, the
        // selection lookup and the pending-position match.
        val itemPosition = holder.adapterPosition
        itemView.bindData(themeInfo, itemPosition)
        // Zero means no colour yet; the colour chosen from the position is stored on the item, so
        // later binds keep it even at a new position.
        if (themeInfo.coverColor == 0) {
            themeInfo.coverColor = Placeholders.colorFor(itemPosition)
        }
        var coverUrl = themeInfo.detailCoverUrl
        // Falls back to the video URL when there is no detail cover; DiskCacheStrategy.ALL caches
        // both the source and the decoded result.
        if (coverUrl.isEmpty()) {
            coverUrl = themeInfo.videoUrl
        }
        Glide.with(holder.itemView.context).asBitmap().load(coverUrl).dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions())
            .into(holder.getView<ImageView>(R.id.view_video_item_cover))
        (holder.getView(R.id.view_video_item_voice_switch) as ImageView).setImageResource(
            if (VideoItemView.isMuted()) R.mipmap.ic_view_video_item_voice_close else R.mipmap.ic_view_video_item_voice_open
        )
        holder.addOnClickListener(R.id.view_video_item_back).addOnClickListener(R.id.view_video_item_set_show_preview).addOnClickListener(R.id.view_video_item_answer).addOnClickListener(R.id.view_video_item_hangup).addOnClickListener(R.id.view_video_item_wallpaper).addOnClickListener(R.id.view_video_item_ring).addOnClickListener(R.id.view_video_item_download)
        // Membership in the liked list uses ThemeData equality to choose the selected or normal
        // like icon.
        val likeDrawableId = if (FormatUtils.likeThemes().isNotEmpty() && FormatUtils.likeThemes().contains(themeInfo)) R.mipmap.ic_video_like_sel else R.mipmap.ic_video_like_nor

        (holder.getView(R.id.view_video_item_like) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, likeDrawableId, 0, 0)
        val selectState = mSelState[itemPosition.toLong(), false]
        itemView.queryCurrentTheme()
        itemView.queryWechatTheme()
        // If no listener is set yet, the position stays pending and a later bind of the same
        // position can still fire it.
        if (mPendingPosition == itemPosition) {
            if (onItemBoundListener != null) {
                onItemBoundListener?.onItemBound(itemView, itemPosition)
                mPendingPosition = -1
            }
        }

    }

    //item绑定，并且是mPendingPosition时
    interface ItemBoundListener {
        /**
         * Receives the bound VideoItemView and its adapter position; right after this call
         * mPendingPosition is set to -1.
         */
        fun onItemBound(videoItemView: VideoItemView, position: Int)
    }

}
