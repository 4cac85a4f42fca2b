package com.eltaria.callmodule.permission

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.RomUtils
import unnamed.PermissionRomConfig
import unnamed.XiaomiPermissionImpl

object CallshowPermissionManager {
    fun checkAndRequestPermission(
        context: FragmentActivity,
        requestPermission: String,
        listener: (Boolean) -> Unit
    ) {
        val requestPermissionsImpl = if (RomUtils.isHuawei() || PermissionRomConfig.isSpecialRom()) {
            HuaweiPermissionImpl(requestPermission)
        } else if (RomUtils.isXiaomi()) {
            XiaomiPermissionImpl(requestPermission)
        } else {
            OVPermissionImpl(requestPermission)
        }
        requestPermissionsImpl.requestPermissions(context) { listener(it) }
    }
}
