package unnamed

/** What the one-tap repair reports to the permission list. */
class GuideDialogHost {
    interface GuideDialogCallback {
        fun onDialogCancel(permissionId: Int)
        fun onDialogConfirm(granted: Boolean)
        fun onPermissionSelected(item: PermissionItem)
        fun onPermissionToggled(item: PermissionItem?, allowed: Boolean, index: Int)
        fun onDialogDismiss(permissionId: Int)
    }
}
