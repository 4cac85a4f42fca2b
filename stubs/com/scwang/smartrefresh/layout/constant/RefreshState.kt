// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): the states of a refresh and a load.
package com.scwang.smartrefresh.layout.constant

enum class RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}

enum class SpinnerStyle { Translate, Scale, FixedBehind, FixedFront, MatchLayout }
