/*
 * Chooses a permission-request implementation from the device ROM and runs it for one permission,
 * passing its boolean result to the caller's listener.
 */
package com.eltaria.callmodule.permission

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.RomUtils
import unnamed.PermissionRomConfig

object CallshowPermissionManager {
    fun checkAndRequestPermission(
        context: FragmentActivity,
        requestPermission: String,
        listener: (Boolean) -> Unit
    ) {
        // This branch is checked first, so a Xiaomi device for which isSupportedRom() returns true
        // still gets HuaweiPermissionImpl.
        val requestPermissionsImpl = if (RomUtils.isHuawei() || PermissionRomConfig.isSupportedRom()) {
            HuaweiPermissionImpl(requestPermission)
        } else if (RomUtils.isXiaomi()) {
            XiaomiPermissionImpl(requestPermission)
        } else {
            OVPermissionImpl(requestPermission)
        }
        requestPermissionsImpl.requestPermissions(context) { listener(it) }
    }
}
