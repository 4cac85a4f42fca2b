/*
 * Feeds a RecyclerView from a private list of ThemeData, showing each entry either as a cover
 * image card or as one of two ad layouts. getItemViewType picks a layout code from the entry's
 * advertisement field, onCreateViewHolder inflates the binding for that code, and onBindViewHolder
 * either loads the cover with Glide or passes the entry's ad worker to AdLoader along with a
 * renderer factory. The list changes only through setFiles, insertTheme, addThemes and
 * removeAdTheme, and each of these sends the matching notify call so rows stay in step with the
 * list. Taps on cover cards go to onItemClickListener with the entry and its bound position.
 */
package com.eltaria.callmodule.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.ItemThemeListBinding
import com.eltaria.callmodule.databinding.RecycleItemThemeAdBinding
import com.eltaria.callmodule.databinding.RecycleItemThemeBigFlowAdBinding
import com.xiang.yun.major.adcore.core.XYAdHandler

import unnamed.AdViewBinder
import unnamed.AdLoader
import unnamed.BigFlowAdRender
import unnamed.FeatureToggle
import unnamed.ImageHelper
import unnamed.Placeholders
import unnamed.RoundedCornersTransform2
import unnamed.StringDecoder
import unnamed.ThemeAdRender
import unnamed.ViewUtils

class ThemeListAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    var showHeader = false
    var showBigAd = false
    private val themes = mutableListOf<ThemeData>()
    var onItemClickListener: ((ThemeData, Int) -> Unit)? = null

    inner class ThemeViewHolder(
        val binding: ItemThemeListBinding,
        var adWorker: XYAdHandler? = null
    ) : RecyclerView.ViewHolder(binding.root)

    class ThemeAdViewHolder(
        val binding: RecycleItemThemeAdBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class ThemeBigAdViewHolder(
        val binding: RecycleItemThemeBigFlowAdBinding,
    ) : RecyclerView.ViewHolder(binding.root)


    /**
     * An entry with no advertisement gets code 5. An ad entry with pageType 3 gets 6, and any
     * other ad entry gets 7; for example, pageType 1 gives 7, which onCreateViewHolder's else
     * branch turns into the big-flow layout.
     */
    override fun getItemViewType(position: Int): Int {
        val theme = themes[position]
        return if (theme.advertisement != null) {
            if (theme.advertisement?.pageType == 3) {
                6
            } else {
                7
            }
        } else {
            5
        }
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val theme = themes[position]
        if (holder is ThemeViewHolder) {
            //只有首项根据开关显示动画
            if (position == 0) {
                // Holders are recycled, so the animation must be hidden explicitly everywhere
                // except position 0. Otherwise a holder that showed it at the top could carry it
                // to another row.
                if (FeatureToggle.isEnabled(StringDecoder.decode(""), true)) {
                    ViewUtils.show(holder.binding.lottieView)
                } else {
                    ViewUtils.hide(holder.binding.lottieView)
                }
            } else {
                ViewUtils.hide(holder.binding.lottieView)
            }
            holder.binding.layout.run { ViewUtils.hide(this) }
            ImageHelper.show(holder.binding.imageView)
            holder.adWorker?.run {
                destroy()
            }
            // The cover is loaded as a bitmap, sized to the root view's current dimensions, cached
            // with DiskCacheStrategy.ALL and passed through the corner transform with radius 80.
            Glide.with(holder.itemView.context)
                .asBitmap()
                .load(theme.detailCoverUrl)
                .apply(RequestOptions())
                .override(holder.binding.root.width, holder.binding.root.height)
                .placeholder(Placeholders.loading())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(RoundedCornersTransform2().run {
                    setRadius(80)
                    this
                })
                .into(holder.binding.imageView)
            // The listener captures this bind's theme and position. This is why the insert and
            // remove methods rebind the rows after the change point.
            holder.binding.root.setOnClickListener {
                onItemClickListener?.invoke(theme, position)
            }
        } else if (holder is ThemeAdViewHolder) {
            // A new binder is built on every bind and attached to this holder's container. The
            // factory ignores its type and ad arguments and always builds a ThemeAdRender.
            val adBinder = AdViewBinder()

            holder.binding.run {
                adBinder.setActivity(container)
                adBinder.setAdRenderFactory { adViewType, context, parent, ad ->
                    ThemeAdRender(context, parent)
                }
            }
            //申请广告
            theme.adWorker?.run {
                // Loading happens only when the entry carries an adWorker and isReady() is true;
                // otherwise the container is left as it is.
                if (!isReady()) return@run
                AdLoader.load(this, activity, adBinder)
            }
        } else if (holder is ThemeBigAdViewHolder) {
            val adBinder = AdViewBinder()
            holder.binding.run {
                // The container is cleared first, so a recycled holder drops the views of the ad
                // it showed before.
                container.removeAllViews()
                adBinder.setActivity(container)
                adBinder.setAdRenderFactory { adViewType, context, parent, ad ->
                    BigFlowAdRender(context, parent)
                }
            }
            //申请广告
            theme.adWorker?.run {
                if (!isReady()) return@run
                AdLoader.load(this, activity, adBinder)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only 5 and 6 have their own layouts; any other code, including 7, gets the big-flow
            // ad layout.
            5 -> ItemThemeListBinding.inflate(LayoutInflater.from(parent.context)).run {
                ThemeViewHolder(this)
            }

            6 -> RecycleItemThemeAdBinding.inflate(LayoutInflater.from(parent.context)).run {
                ThemeAdViewHolder(this)
            }

            else -> RecycleItemThemeBigFlowAdBinding.inflate(LayoutInflater.from(parent.context))
                .run {
                    ThemeBigAdViewHolder(this)
                }
        }
    }

    override fun getItemCount(): Int = themes.size

    @SuppressLint("NotifyDataSetChanged")
    fun setFiles(newThemes: List<ThemeData>) {
        themes.clear()
        themes.addAll(newThemes)
        notifyDataSetChanged()
    }

    fun insertTheme(themeData: ThemeData, index: Int) {
        // An index equal to the size appends, and a larger one is ignored. For example, with 4
        // items, index 4 appends and index 5 does nothing. Rebinding from index to the end
        // refreshes the shifted positions captured by click listeners.
        if (themes.size < index) return
        themes.add(index, themeData)
        notifyItemInserted(index)
        notifyItemRangeChanged(index, themes.size - index)
    }

    fun removeAdTheme(index: Int) {
        // Removal happens only for an in-range entry with an advertisement, so cover entries are
        // never removed here.
        if (themes.size <= index) return
        val theme = themes[index]
        if (theme.advertisement == null) return
        themes.removeAt(index)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, themes.size - index)
    }

    fun setItemClickListener(listener: (ThemeData, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun getThemes(): List<ThemeData> {
        // Returns a copy, so changes by the caller do not reach the adapter's list.
        return mutableListOf<ThemeData>().apply { addAll(themes) }
    }

    fun addThemes(newThemes: List<ThemeData>) {
        // The new rows start at the old size; for example, 10 existing plus 3 new gives inserted
        // positions 10 to 12.
        val oldCount = themes.size
        themes.addAll(newThemes)
        notifyItemRangeInserted(oldCount, newThemes.size)
    }

    /**
     * Stores both flags without notifying the view or rebinding any row.
     */
    fun setDisplayFlags(
        showBigAd: Boolean,
        showHeader: Boolean
    ) {
        this.showBigAd = showBigAd
        this.showHeader = showHeader
    }
}
