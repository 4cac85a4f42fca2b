/*
 * Shows one face-swap record row: bindState loads the template image and name, then picks one of
 * three private binders by status, and each binder restyles the same status label, time line and
 * action button. Status 1 fills the time line with the queue rank, status 2 with the finish date
 * and status 3 with fixed text. Each click handler in the companion ends by reporting the click
 * with trackViewOnClick, and only the finished state's handler also sends events of its own.
 */
package com.eltaria.aiface.adapter.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.AIFaceSwapState
import com.eltaria.aiface.databinding.RecycleItemRecordBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder
import unnamed.flash
import unnamed.map
import unnamed.shake
import unnamed.track
import unnamed.trackWith

class RecordItemViewHolder(val binding: RecycleItemRecordBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This runs on every bind of a recycled holder. A status other than 1, 2 or 3 sets no label,
     * time or listener, so those views keep whatever the previous record left in them.
     */
    fun bindState(state: AIFaceSwapState) {
        // Glide ties the load to the view's context and shows the loading drawable until the image
        // arrives. It caches both the source image and the center-cropped result on disk.
        Glide.with(itemView.context)
            .load(state.templateUrl)
            .transform(CenterCrop())
            .placeholder(R.drawable.icon_template_item_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivTemplate)
        binding.tvName.text = state.templateName
        when (state.status) {
            1 -> bindStateQueue(state)
            2 -> bindStateFinish(state)
            3 -> bindStateFailure(state)
        }
    }

    /**
     * In the queue state the time line reads as decoded text, then the rank, then more decoded
     * text, and only the rank is recolored.
     */
    private fun bindStateQueue(state: AIFaceSwapState) {
        binding.tvStatus.text = StringDecoder.decode("")
        binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.tvStatus.setBackgroundResource(R.drawable.shape_corn100_33fffa98)
        // A missing queueStatus or rank is shown as rank 1.
        val rank = state.queueStatus?.rank ?: 1
        val rankText = rank.toString()
        val ssb = SpannableStringBuilder()
        ssb.append(StringDecoder.decode(""))
        // For example, a 5-character prefix followed by rank 12 gives a length of 7, so the span
        // set next covers 5 to 7.
        ssb.append(rankText)
        // Highlight only the rank number
        ssb.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), ssb.length - rankText.length, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // This text is appended after setSpan, so it falls past the span's end. With
        // SPAN_INCLUSIVE_EXCLUSIVE, text added at the end stays uncolored.
        ssb.append(StringDecoder.decode(""))
        binding.tvTime.text = ssb
        binding.btnAction.text = StringDecoder.decode("")
        binding.btnAction.flash()
        binding.btnAction.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.btnAction.setBackgroundResource(R.drawable.shape_corn100_1affffff)
        binding.btnAction.setOnClickListener {
            onQueueClick(it)
        }
    }

    /**
     * The finished state shows the stored date and gives the button the handler that sends the
     * result events.
     */
    private fun bindStateFinish(state: AIFaceSwapState) {
        binding.tvStatus.text = StringDecoder.decode("")
        binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.tvStatus.setBackgroundResource(R.drawable.shape_corn100_3398ff9a)
        binding.tvTime.text = state.compsDate
        binding.btnAction.text = StringDecoder.decode("")
        binding.btnAction.setTextColor(Color.BLACK)
        binding.btnAction.setBackgroundResource(R.drawable.shape_corn100_fffccf_ffc1dd_9aeaf3)
        binding.btnAction.flash()
        binding.btnAction.setOnClickListener {
            onStateClick(state, it)
        }
    }

    /**
     * The failure state shows fixed time text, and the button shakes instead of flashing. Its
     * handler only reports the click.
     */
    private fun bindStateFailure(state: AIFaceSwapState) {
        binding.tvStatus.text = StringDecoder.decode("")
        binding.tvStatus.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.tvStatus.setBackgroundResource(R.drawable.shape_corn100_33fc7968)
        binding.tvTime.text = StringDecoder.decode("")
        binding.btnAction.text = StringDecoder.decode("")
        binding.btnAction.setTextColor(Color.BLACK)
        binding.btnAction.setBackgroundResource(R.drawable.shape_corn100_fffccf_ffc1dd_9aeaf3)
        binding.btnAction.setOnClickListener {
            onTrackClick(it)
        }
        binding.btnAction.shake()
    }

    companion object {
        @SensorsDataInstrumented
        fun onStateClick(state: AIFaceSwapState, view: View?) {
            // The first event is sent on every click. The second is sent only when the record has
            // picComps, and it carries map(state) and the number 5.
            StringDecoder.decode("").track(source = StringDecoder.decode(""))
            state.picComps?.let {
                StringDecoder.decode("").trackWith(
                    StringDecoder.decode("") to map(state),
                    StringDecoder.decode("") to 5
                )
            }
            // The click is reported last, after any events.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onQueueClick(view: View?) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onTrackClick(view: View?) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}
