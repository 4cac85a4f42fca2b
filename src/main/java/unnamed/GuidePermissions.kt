package unnamed

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.test.rommatch.R
import com.test.rommatch.entity.AutoPermission

/** The permissions the guide repairs: 1 overlay, 2 notifications, 3 auto-start, 31 write settings. */
object GuidePermissions {
    private val names = mapOf(
        1 to R.string.permission_name_overlay,
        2 to R.string.permission_name_notification,
        3 to R.string.permission_name_autostart,
        31 to R.string.permission_name_write_settings
    )

    private var lastId = 0

    /** The types that vivo's own guide page shows. */
    @JvmStatic
    fun isVivoType(type: Int) = RomUtils.isVivo() && type in intArrayOf(1, 3, 32, 100)

    @JvmStatic
    fun createPermission(id: Int): AutoPermission {
        lastId = id
        return AutoPermission(id, names[id]?.let { Utils.getApp().getString(it) } ?: "", 3)
    }

    @JvmStatic
    fun getAllPermissions() = ArrayList(names.keys.map { createPermission(it) })

    /** Those of [getAllPermissions] not granted yet. */
    @JvmStatic
    fun getPermissionList(): List<AutoPermission> = PermissionChecker.checkPermissions(getAllPermissions()).filter { it.status != 1 }

    @JvmStatic
    fun getPermissionId() = lastId
}
