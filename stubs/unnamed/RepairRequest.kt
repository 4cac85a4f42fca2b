// Stand-in for the accessibility automation of the one-tap repair: on a device it runs the downloaded permission
// scripts on the system's settings pages and switches each permission on. This host has no such service, so it
// grants nothing: it reports to the toggle controller's callback as the automation would, each permission selected,
// then toggled with the state that PermissionChecker finds, then the repair confirmed, and hands on the count granted.
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.test.rommatch.entity.AutoPermission
import java.util.function.IntConsumer

/** The one-tap repair of [permissions]: run by [GuideManager.startScan], it reports each permission's state. */
class RepairRequest(private val permissions: List<AutoPermission>) {
    private var controller: PermissionToggleController? = null
    private var result: IntConsumer? = null

    fun start(activity: FragmentActivity, controller: PermissionToggleController, result: IntConsumer) {
        this.controller = controller
        this.result = result
    }

    fun run(context: Context) {
        var granted = 0
        permissions.forEachIndexed { index, permission ->
            val item = PermissionItem(permission.id)
            controller?.callback?.onPermissionSelected(item)
            val allowed = PermissionChecker.checkStatus(context, permission.id, 1) == 3
            if (allowed) granted++
            controller?.callback?.onPermissionToggled(item, allowed, index)
        }
        controller?.callback?.onDialogConfirm(granted == permissions.size)
        result?.accept(granted)
    }
}
