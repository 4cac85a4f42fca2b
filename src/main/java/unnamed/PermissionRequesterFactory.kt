package unnamed

typealias PermissionRequesterFactory = com.permissionx.guolindev.PermissionX
