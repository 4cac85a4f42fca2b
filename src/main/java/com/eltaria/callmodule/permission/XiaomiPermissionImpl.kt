package com.eltaria.callmodule.permission

import unnamed.PermissionHandler

/** MIUI asks as OPPO and vivo do; OVPermissionImpl leaves out the default-dialer step on Xiaomi. */
class XiaomiPermissionImpl(source: String) : PermissionHandler by OVPermissionImpl(source)
