// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): a layout around a scrolling view that
// refreshes when pulled down at the top and loads more when pulled up at the end, showing its header or footer
// meanwhile.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshInternal
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout, RefreshKernel {

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var header: RefreshHeader? = null
    private var footer: RefreshFooter? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    private var noMoreData = false
    private var downY = 0f
    private val threshold = 60 * resources.displayMetrics.density
    var state = RefreshState.None
        private set

    override fun setOnRefreshListener(listener: OnRefreshListener) = apply { refreshListener = listener }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener) = apply { loadMoreListener = listener }

    override fun setRefreshHeader(header: RefreshHeader) = apply { this.header = attach(header, Gravity.TOP) }

    override fun setRefreshFooter(footer: RefreshFooter) = apply { this.footer = attach(footer, Gravity.BOTTOM) }

    override fun setEnableRefresh(enabled: Boolean) = apply { enableRefresh = enabled }

    override fun setEnableLoadMore(enabled: Boolean) = apply { enableLoadMore = enabled }

    override fun finishRefresh() = apply { finish(header) }

    override fun finishLoadMore() = apply { finish(footer) }

    override fun finishLoadMoreWithNoMoreData() = apply {
        noMoreData = true
        footer?.setNoMoreData(true)
        finish(footer)
    }

    override fun getRefreshLayout(): RefreshLayout = this

    private fun <T : RefreshInternal> attach(part: T, gravity: Int): T {
        addView(part.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity))
        part.getView().visibility = View.GONE
        // Passes heights of 0, whereas the library passes the measured height of the header or
        // footer.
        part.onInitialized(this, 0, 0)
        return part
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it !== header?.getView() && it !== footer?.getView() }

    private fun moveTo(newState: RefreshState, part: RefreshInternal?) {
        val old = state
        state = newState
        part?.onStateChanged(this, old, newState)
    }

    private fun finish(part: RefreshInternal?) {
        if (state != RefreshState.Refreshing && state != RefreshState.Loading) return
        part?.onFinish(this, true)
        part?.getView()?.visibility = View.GONE
        // Goes back to None at once and ignores the value onFinish returns; the library passes
        // through RefreshFinish and waits that many milliseconds first.
        moveTo(RefreshState.None, part)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        if (ev.actionMasked != MotionEvent.ACTION_MOVE || state != RefreshState.None) return false
        val dy = ev.y - downY
        val view = content() ?: return false
        return (dy > 0 && enableRefresh && !view.canScrollVertically(-1)) ||
            (dy < 0 && enableLoadMore && !noMoreData && !view.canScrollVertically(1))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL) return true
        val dy = event.y - downY
        // Unlike the library, this never enters PullDownToRefresh or ReleaseToRefresh and never
        // calls onMoving or onReleased. The header stays hidden until the finger lifts past the
        // threshold, then the state jumps straight to Refreshing.
        if (state == RefreshState.None && dy > threshold && enableRefresh) {
            header?.getView()?.visibility = View.VISIBLE
            moveTo(RefreshState.Refreshing, header)
            header?.onStartAnimator(this, 0, 0)
            refreshListener?.onRefresh(this)
        } else if (state == RefreshState.None && dy < -threshold && enableLoadMore && !noMoreData) {
            footer?.getView()?.visibility = View.VISIBLE
            moveTo(RefreshState.Loading, footer)
            footer?.onStartAnimator(this, 0, 0)
            loadMoreListener?.onLoadMore(this)
        }
        return true
    }
}
