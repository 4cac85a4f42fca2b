// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): the refresh layout's interface, with the
// members that the app calls, and the interfaces of its header and footer.
package com.scwang.smartrefresh.layout.api

import android.view.View
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

interface RefreshLayout {
    fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout
    fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout
    fun setRefreshHeader(header: RefreshHeader): RefreshLayout
    fun setRefreshFooter(footer: RefreshFooter): RefreshLayout
    fun setEnableRefresh(enabled: Boolean): RefreshLayout
    fun setEnableLoadMore(enabled: Boolean): RefreshLayout
    fun finishRefresh(): RefreshLayout
    fun finishLoadMore(): RefreshLayout
    fun finishLoadMoreWithNoMoreData(): RefreshLayout
}

/** What the layout offers its header and footer. */
interface RefreshKernel {
    /**
     * The library's kernel also lets the header move the spinner and request states; this one only
     * gives back the layout.
     */
    fun getRefreshLayout(): RefreshLayout
}

interface RefreshInternal {
    fun getView(): View
    fun getSpinnerStyle(): SpinnerStyle
    fun setPrimaryColors(vararg colors: Int)
    fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int)
    fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int)
    fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int)
    fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int)
    fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int
    fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int)
    fun isSupportHorizontalDrag(): Boolean
    fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState)
}

interface RefreshHeader : RefreshInternal

interface RefreshFooter : RefreshInternal {
    fun setNoMoreData(noMoreData: Boolean): Boolean
}
