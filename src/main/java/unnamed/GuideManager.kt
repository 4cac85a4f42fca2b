/*
 * One shared instance links the one-tap repair to the permission list fragment, which it holds
 * weakly so that the manager does not keep a closed fragment alive.
 */
package unnamed

import com.test.rommatch.fragment.PermissionListFragment
import java.lang.ref.WeakReference

/** Runs the one-tap repair for the permission list that is attached, and knows whether a guide page is up. */
class GuideManager private constructor() {
    private var fragment: WeakReference<PermissionListFragment>? = null

    /**
     * Public field; nothing in this class sets it to true, and both reset and stopScan clear it.
     */
    @JvmField
    var showing = false

    fun reset() {
        showing = false
    }

    fun attach(fragment: WeakReference<PermissionListFragment>) {
        this.fragment = fragment
    }

    fun detach() {
        fragment = null
    }

    fun startScan() {
        ActivityLauncher.pending()?.run(ActivityLauncher.getInstance().context)
    }

    fun stopScan() {
        showing = false
    }

    fun setPermissionStatus(id: Int, status: Int) {
        // Sets the status on every item with this id; does nothing once the fragment is detached
        // or collected.
        fragment?.get()?.permissions?.filter { it.id == id }?.forEach { it.status = status }
    }

    fun isShowing() = showing

    companion object {
        private val instance = GuideManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
