package unnamed

/** The refresh layout is SmartRefreshLayout's. */
typealias RefreshLayout2 = com.scwang.smartrefresh.layout.api.RefreshLayout

typealias RefreshHeader = com.scwang.smartrefresh.layout.api.RefreshHeader

typealias RefreshFooter = com.scwang.smartrefresh.layout.api.RefreshFooter

typealias RefreshKernel = com.scwang.smartrefresh.layout.api.RefreshKernel
