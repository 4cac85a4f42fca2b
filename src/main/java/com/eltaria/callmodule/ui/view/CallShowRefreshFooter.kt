/*
 * Implements the SmartRefreshLayout RefreshFooter with a single progress bar taken from
 * view_refresh_footer. Only setNoMoreData, onStartAnimator and onFinish change what is shown; the
 * other callbacks are empty. The footer returns itself as its view and asks to be moved with the
 * content rather than scaled.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltaria.callmodule.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/** The footer of the lists that load more: a spinner while a page loads, none once there is no more. */
class CallShowRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RefreshFooter {
    private val progressView: ProgressBar
    /**
     * Set only by setNoMoreData; while true, onStartAnimator leaves the spinner hidden.
     */
    private var noMoreData = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, this, true)
        progressView = findViewById(R.id.footer_progress)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        // Hidden for either value, so setting false clears the flag but shows nothing until the
        // next onStartAnimator.
        progressView.visibility = View.GONE
        // Returning true reports to the refresh layout that the footer handled the no-more-data
        // state.
        return true
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        // Shown only when more data may come, so a load attempt after the last page shows no
        // spinner.
        if (!noMoreData) progressView.visibility = View.VISIBLE
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Hidden whether the load succeeded or failed.
        progressView.visibility = View.GONE
        // The returned number is the delay in milliseconds before the layout retracts the footer;
        // 0 retracts it at once.
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    /**
     * Translate moves the footer up with the content as it is pulled, rather than stretching it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * The refresh layout adds this view itself as the footer.
     */
    override fun getView(): View = this

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }
}
