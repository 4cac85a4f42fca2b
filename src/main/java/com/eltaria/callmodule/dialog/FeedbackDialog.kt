/*
 * Shows a feedback dialog where the user picks options from a two-column grid and submits them,
 * with buttons to close it or open settings. All wiring happens in restoreState, while initViews
 * stays empty. The grid layout, item spacing and adapter are attached there, along with the click
 * handlers. Submitting reads the adapter's selection and shows a toast if it is empty. Otherwise
 * it tracks each selected title, confirms with a toast and dismisses.
 */
package com.eltaria.callmodule.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.adapter.FeedbackAdapter
import com.eltaria.callmodule.databinding.DialogFeedbackBinding
import unnamed.EventTracker
import unnamed.PermissionHelper
import unnamed.StringDecoder

class FeedbackDialog : BaseFragmentDialog<DialogFeedbackBinding>() {

    companion object {
        /**
         * Creates a new dialog, shows it on the given manager under a decoded tag, and returns it
         * so the caller can keep the instance.
         */
        fun showIn(fragmentManager: FragmentManager): FeedbackDialog {
            val dialog = FeedbackDialog()
            dialog.show(fragmentManager, StringDecoder.decode(""))
            return dialog
        }
    }

    /**
     * Built on first access with no locking. The span lookup, recycler and submit handler all use
     * this one instance, so the selection read on submit is the one on screen.
     */
    val feedbackAdapter by lazy(LazyThreadSafetyMode.NONE) { FeedbackAdapter() }

    /**
     * Insets the window by base_dp_32 on the left and right only, with zero top and bottom.
     */
    override fun getWindowPadding() = Rect(
        resources.getDimensionPixelSize(R.dimen.base_dp_32),
        0,
        resources.getDimensionPixelSize(R.dimen.base_dp_32),
        0
    )

    /**
     * Inflates without the passed parent, so the layout is not attached to a container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFeedbackBinding {
        return DialogFeedbackBinding.inflate(inflater)
    }

    override fun initViews() {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        EventTracker.trackScreen(StringDecoder.decode(""))
        binding.closeButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            // Dismisses even after state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        binding.settingsButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            PermissionHelper.openSettings(requireActivity())
        }

        // The span count of 2 is read back through spanCount in the lookup, so changing it here
        // also changes how wide a full-row item is.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 2 takes a single column, every other type fills the row
                return if (feedbackAdapter.getItemViewType(position) == 2) {
                    1
                } else {
                    gridLayoutManager.spanCount
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        val divider = resources.getDimensionPixelOffset(R.dimen.base_dp_6)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only types 2 and 3 get offsets. A type-2 cell in column 0 gets the divider on
                // its right and one in column 1 on its left. For example, a divider of 18px leaves
                // 36px between paired cells, which matches the 36px added below every type-2 and
                // type-3 item.
                val viewType = gridLayoutManager.getItemViewType(view)
                val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                if (viewType == 2 || viewType == 3) {
                    if (viewType == 2) {
                        if (spanIndex == 0) {
                            outRect.right = divider
                        } else {
                            outRect.left = divider
                        }
                    }
                    outRect.bottom = divider * 2
                }
            }
        })
        binding.recyclerView.adapter = feedbackAdapter

        binding.submitButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            val selectedItems = feedbackAdapter.getSelectedItems()
            // An empty selection shows a toast and returns early, leaving the dialog open so the
            // user can choose.
            if (selectedItems.isEmpty()) {
                ToastUtils.showLong(StringDecoder.decode(""))
                return@setOnClickListener
            }
            selectedItems.forEach {
                // Only items whose selected flag is set are tracked, each one by its title.
                if (it.selected) {
                    EventTracker.trackSelection(StringDecoder.decode(""), null, it.title)
                }
            }
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            ToastUtils.showLong(StringDecoder.decode(""))
            dismissAllowingStateLoss()
        }
    }
}
