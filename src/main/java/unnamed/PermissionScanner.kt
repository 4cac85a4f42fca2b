package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.test.rommatch.adapters.PermissionListAdapter
import com.test.rommatch.entity.AutoPermission
import com.test.rommatch.fragment.PermissionListFragment

/** Watches the listed permissions' states while the user is in the settings pages. */
class PermissionScanner(
    private val adapter: PermissionListAdapter,
    private val fragment: PermissionListFragment,
    private val onAllGranted: Runnable
) {
    /** Opens the settings page of [permission], with its guide. */
    fun onItemClicked(permission: AutoPermission) {
        if (permission.status != 1) ActivityLauncher.getInstance().launchForResult(fragment, permission.id, permission.id)
    }

    fun countGranted(permissions: List<AutoPermission>) = permissions.count { it.status == 1 }

    fun isAllGranted(permissions: List<AutoPermission>) = permissions.all { it.status == 1 }

    /** Shows the states again in a second: runs [onChanged] if one changed, and [onAllGranted] once all are granted. */
    fun startScan(permissions: List<AutoPermission>, onChanged: Runnable) {
        ThreadUtils.runOnUiThreadDelayed({
            if (!fragment.isResumed) return@runOnUiThreadDelayed
            val before = permissions.map { it.status }
            PermissionChecker.checkPermissions(ArrayList(permissions))
            adapter.notifyDataSetChanged()
            if (permissions.map { it.status } != before) {
                if (isAllGranted(permissions)) onAllGranted.run() else onChanged.run()
            }
        }, 1000)
    }
}
