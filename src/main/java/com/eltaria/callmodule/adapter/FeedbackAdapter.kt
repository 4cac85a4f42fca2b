/*
 * Shows a fixed list of feedback options in a RecyclerView as header rows and selectable rows, and
 * reports which ones the user picked. Selection lives in each FeedbackOption held by the adapter:
 * the item holder's click listener flips it and redraws the icon, and getSelectedItems reads it
 * back later. A row's view type is its option's type field, which decides the holder
 * onCreateViewHolder builds.
 */
package com.eltaria.callmodule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.eltaria.callmodule.databinding.RecycleItemFeedbackDialogItemBinding
import com.eltaria.callmodule.databinding.RecycleItemFeedbackDialogTitleBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.StringDecoder
import unnamed.hide
import unnamed.show

class FeedbackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A type of 1 marks a header row; selected is a var because the item holder toggles it in
     * place.
     */
    data class FeedbackOption(val type: Int, val title: String, var selected: Boolean = false)

    /**
     * Eleven entries with headers at index 0 and 6; the list never changes size, so getItemCount
     * stays 11.
     */
    private val items = arrayListOf(
            FeedbackOption(1, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(3, StringDecoder.decode("")),
            FeedbackOption(1, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
            FeedbackOption(2, StringDecoder.decode("")),
    )

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedbackTitleViewHolder -> holder.bind(items[position])
            is FeedbackItemViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 gets the title layout; every other type, including the single type 3 entry
        // at index 5, gets the selectable item layout.
        return if (viewType == 1) {
            FeedbackTitleViewHolder(RecycleItemFeedbackDialogTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            FeedbackItemViewHolder(RecycleItemFeedbackDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * The returned list is new but holds the same option objects, so later taps still change them.
     */
    fun getSelectedItems(): List<FeedbackOption> = arrayListOf<FeedbackOption>().apply {
        addAll(items.filter { it.selected })
    }

    class FeedbackTitleViewHolder(private val binding: RecycleItemFeedbackDialogTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: FeedbackOption) {
            binding.title.text = option.title
        }
    }

    class FeedbackItemViewHolder(private val binding: RecycleItemFeedbackDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: FeedbackOption) {
            // The listener is set again on every bind so a recycled holder toggles the option it
            // now shows, not the one it showed before.
            binding.root.setOnClickListener { view ->
                option.selected = !option.selected
                setIconVisible(option.selected)
                // Passes the clicked view to the Sensors Data analytics helper after the state has
                // changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            binding.title.text = option.title

            // Sets the icon from stored state, since a recycled view may still show the previous
            // row's icon.
            setIconVisible(option.selected)
        }

        fun setIconVisible(visible: Boolean) {
            if (visible) {
                binding.icon.show()
            } else {
                binding.icon.hide()
            }
        }
    }
}
