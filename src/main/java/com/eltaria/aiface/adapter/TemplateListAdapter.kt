/*
 * Shows a RecyclerView list of template previews with ad items mixed in, using the shared previews
 * list as the only data source. Each item's isAd flag picks its view type, and that type picks the
 * layout. Template rows load their image with Glide and pass clicks to the optional listener. Ad
 * rows hand their ad worker to AdLoader. The append, replace, insert and remove methods change
 * previews and then notify the adapter, and getRealPosition maps adapter positions to indices that
 * skip the first ad.
 */
package com.eltaria.aiface.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.RecycleItemTemplatePreviewBinding
import com.eltaria.callmodule.databinding.RecycleItemThemeAdBinding
import java.util.Random
import unnamed.AdLoader
import unnamed.AdViewBinder
import unnamed.StringDecoder
import unnamed.ThemeAdRender

class TemplateListAdapter(private val activity: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is public, so code that changes it directly must call the notify methods itself.
     */
    val previews = ArrayList<AIFaceTemplatePreview>()

    /**
     * While this is null, taps on template rows do nothing.
     */
    private var itemClickListener: ((Int, AIFaceTemplatePreview) -> Unit)? = null

    fun getActivity(): Activity = activity

    class TemplatePreviewViewHolder(private val binding: RecycleItemTemplatePreviewBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, preview: AIFaceTemplatePreview) {
            // DiskCacheStrategy.ALL keeps images on disk, and the placeholder shows until the
            // image arrives.
            Glide.with(itemView.context)
                .load(preview.templateLink)
                .transform(CenterCrop())
                .placeholder(R.drawable.icon_template_item_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.image)
            binding.name.text = preview.templateName
            // A new score is drawn on every bind, so a row can show a different value after
            // scrolling back. For example, draws of 7 and 2 give the prefix "7.3", since the whole
            // part is 0 to 10 and the decimal is 1 to 9.
            val random = Random()
            val score = random.nextInt(11).toString() + "." + (random.nextInt(9) + 1).toString() + StringDecoder.decode("") // 把数字拼接起来
            binding.score.text = score
        }
    }

    class AdViewHolder(val binding: RecycleItemThemeAdBinding): RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = previews.size

    override fun getItemViewType(position: Int): Int {
        // Ads get type 1 and templates get type 2, and onCreateViewHolder depends on these values.
        return if (previews[position].isAd == true) {
            1
        } else {
            2
        }
    }

    /**
     * With the first ad at index 3, position 5 maps to 4, position 2 stays 2, and position 3 stays
     * 3. Ads after the first one are not subtracted.
     */
    fun getRealPosition(position: Int): Int {
        // index of the first ad item, -1 if there is none
        var adPosition = -1
        for ((index, preview) in previews.withIndex()) {
            if (preview.isAd) {
                adPosition = index
                break
            }
        }
        if (adPosition != -1 && position > adPosition) {
            return position -1
        }
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val preview = previews[position]
        if (holder is TemplatePreviewViewHolder) {
            // The click lambda keeps the position from bind time, which is why insert and remove
            // rebind the shifted rows.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(position, preview)
            }
            holder.bind(position, preview)
        } else if (holder is AdViewHolder) {
            val adRenderFactory = AdViewBinder()
            adRenderFactory.setActivity(holder.binding.container)
            adRenderFactory.setAdRenderFactory{ index, context, parent, factory ->
                ThemeAdRender(context, parent)
            }
            val adWorker = preview.adWorker
            // If there is no worker or it is not ready, nothing is loaded into the container.
            if (adWorker?.isReady() == true) {
                AdLoader.load(adWorker, getActivity(), adRenderFactory)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any view type other than 2 gets the ad layout.
        if (viewType == 2 ) {
            holder = TemplatePreviewViewHolder(RecycleItemTemplatePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            holder = AdViewHolder(RecycleItemThemeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendPreviews(previews: List<AIFaceTemplatePreview>) {
        this.previews.addAll(previews)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replacePreviews(previews: List<AIFaceTemplatePreview>) {
        this.previews.clear()
        this.previews.addAll(previews)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ((Int, AIFaceTemplatePreview) -> Unit)?) {
        itemClickListener = listener
    }

    fun insertPreview(aiFaceTemplatePreview: AIFaceTemplatePreview, index: Int) {
        // An index equal to size appends at the end, and a larger index is ignored.
        if (previews.size < index) {
            return
        }
        previews.add(index, aiFaceTemplatePreview)
        notifyItemInserted(index)
        // This rebinds every row from index onward so that their stored click positions move up by
        // one.
        notifyItemRangeChanged(index, previews.size - index)
    }

    fun removeAdItem(index: Int) {
        // Out-of-range indices and non-ad items are left untouched.
        if (previews.size <= index) {
            return
        }
        if (previews[index].isAd) {
            previews.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, previews.size - index)
        }
    }

    // 获取 ad 为 false 的所有 previews
    fun getNonAdPreviews(): List<AIFaceTemplatePreview> {
        // Builds a new list in the original order, so later changes to previews do not affect it.
        val list = mutableListOf<AIFaceTemplatePreview>()
        for (preview in previews) {
            if (!preview.isAd) {
                list.add(preview)
            }
        }
        return list
    }

    companion object
}
