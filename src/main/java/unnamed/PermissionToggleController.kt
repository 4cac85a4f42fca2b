package unnamed

/** Hands the one-tap repair's results to the permission list. */
class PermissionToggleController {
    var callback: GuideDialogHost.GuideDialogCallback? = null

    /** Whether a repair is set up. */
    fun getState() = ActivityLauncher.pending() != null
}
