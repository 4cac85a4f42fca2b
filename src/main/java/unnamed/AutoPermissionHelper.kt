package unnamed

import androidx.fragment.app.Fragment
import com.test.rommatch.activity.PermissionListActivity

/** Opens the permission list with one-tap repair; the result comes to [requestPermission]'s fragment. */
class AutoPermissionHelper private constructor() {
    fun requestPermission(fragment: Fragment, requestCode: Int, auto: Boolean) {
        PermissionListActivity.start(fragment, requestCode, auto)
    }

    companion object {
        private val instance = AutoPermissionHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
