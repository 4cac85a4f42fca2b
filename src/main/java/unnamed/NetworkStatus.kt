package unnamed

import com.blankj.utilcode.util.NetworkUtils

object NetworkStatus {
    /** Whether a page is reloading its list. */
    var refreshing = false
        private set

    fun isConnected(): Boolean = NetworkUtils.isConnected()

    fun setRefreshing(value: Boolean) {
        refreshing = value
    }
}
