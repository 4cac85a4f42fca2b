/*
 * Runs a two-stage permission flow: first the runtime permission groups, then a "special" state.
 * The special state needs PermissionChecker.isSettingGranted together with one of these:
 * VideoRingtoneHelper support, API 26 or higher, or overlay granted. requestPermissions checks
 * both stages and, when needed, asks for runtime permissions through PermissionRequest before
 * moving to requestSpecialPermission. That method attaches a headless SpecialPermissionFragment,
 * opens a screen through ActivityLauncher, and handles the result by request code. The paths that
 * finish meet in checkAndRequestPermissions, which checks both stages again and answers through
 * the Boolean callback. The only shared state is specialFragment, which receives the results, and
 * firstCheck, which limits the retry dialog.
 */
package com.eltaria.callmodule.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import callshow.common.function.player.XPlayer
import com.blankj.utilcode.util.RomUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.dialog.PermissionDisagreeTipsDialog
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import com.calvevan.major.base.utils.CommonApp
import unnamed.ActivityLauncher
import unnamed.AdSwitch
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.PermissionChecker
import unnamed.PermissionHandler
import unnamed.PermissionRequest
import unnamed.PermissionToast
import unnamed.StringDecoder

/**
 * source is passed on to each PermissionRequest.request call and as the last argument of every
 * EventTracker.track call.
 */
class HuaweiPermissionImpl(val source: String) : PermissionHandler {
    /**
     * Cleared the first time PermissionRequestAgainDialog is shown, so that dialog appears at most
     * once per instance; later special-check failures call callback(false) directly.
     */
    private var firstCheck = true
    /**
     * There are three cases: runtime groups and special state both granted gives true at once;
     * only the runtime groups granted goes straight to the special flow; otherwise runtime
     * permissions are asked first, and both denial outcomes go to requestIfNeeded.
     */
    override fun requestPermissions(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        val permissionGroups = buildPermissionGroups(activity)
        val permissionNames = buildPermissionNames(activity)

        if (hasAllPermissions(activity, permissionGroups) && isSpecialGranted(activity)) {
            callback(true)
        } else if (hasAllPermissions(activity, permissionGroups)) {
            requestSpecialPermission(activity, callback)
        } else {
            PermissionRequest().apply {
                setCallback(object : PermissionRequest.PermissionCallback {
                    override fun onGranted() {
                        if (isSpecialGranted(activity)) {
                            callback(true)
                        } else {
                            requestSpecialPermission(activity, callback)
                        }
                    }

                    override fun onDenied(deniedPermissions: MutableList<String>?) {
                        requestIfNeeded(activity, callback)
                    }

                    override fun onPermanentlyDenied() {
                        requestIfNeeded(activity, callback)
                    }
                })
                request(activity, permissionGroups, permissionNames, source)
            }
        }
    }

    /**
     * When AdSwitch.isEnabled() is true, the flow continues into the special step even after a
     * runtime denial, and checkAndRequestPermissions later re-checks the runtime groups.
     */
    private fun requestIfNeeded(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        if (!AdSwitch.isEnabled()) {
            callback(false)
            PermissionToast.show(getPermissionTip(activity))
        } else {
            requestSpecialPermission(activity, callback)
        }
    }

    /**
     * Entries are added under the same conditions as in buildPermissionGroups, so both lists have
     * the same length; for example, with AdSwitch disabled and the helper unsupported, each holds
     * four entries.
     */
    private fun buildPermissionNames(context: Context): ArrayList<String> {
        val permissionNames = ArrayList<String>()
        permissionNames.add(StringDecoder.decode(""))

        if (!AdSwitch.isEnabled()) {
            permissionNames.add(StringDecoder.decode(""))
        }
        if (!VideoRingtoneHelper.isSupported(
                context
            ) || AdSwitch.isSkipped()
        ) {
            permissionNames.add(StringDecoder.decode(""))
            permissionNames.add(StringDecoder.decode(""))
        }
        return permissionNames
    }

    /**
     * Each inner list is one group, and hasAllPermissions counts a group as missing if any member
     * is denied. Lists are rebuilt on every call, so results follow the current AdSwitch and
     * helper state.
     */
    private fun buildPermissionGroups(context: Context): ArrayList<List<String>> {
        val permissionGroups = ArrayList<List<String>>()
        permissionGroups.add(listOf(StringDecoder.decode(""), StringDecoder.decode("")))
        if (!AdSwitch.isEnabled()) {
            permissionGroups.add(listOf(StringDecoder.decode("")))
        }
        if (!VideoRingtoneHelper.isSupported(
                context
            ) || AdSwitch.isSkipped()
        ) {
            // On API 26 and higher this group holds two permissions; below that it holds one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                permissionGroups.add(
                    listOf(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
            } else {
                permissionGroups.add(listOf(StringDecoder.decode("")))
            }
            permissionGroups.add(listOf(StringDecoder.decode("")))
        }
        return permissionGroups
    }

    /**
     * The tip is picked from three strings: two for a supported helper with skip off, split by
     * AdSwitch.isEnabled(), and one for every other case.
     */
    private fun getPermissionTip(context: Context): String {
        return if (VideoRingtoneHelper.isSupported(
                context
            ) && !AdSwitch.isSkipped()
        ) {
            if (AdSwitch.isEnabled()) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * Holds the fragment most recently attached by requestSpecialPermission; the three launch
     * helpers use it as the result host, and removeSpecialFragment detaches it.
     */
    private var specialFragment: SpecialPermissionFragment? = null
    private fun requestSpecialPermission(
        activity: FragmentActivity,
        callback: (Boolean) -> Unit
    ) {
        // If the special state is already granted, no fragment is attached and the flow goes
        // straight to the final check.
        if (isSpecialGranted(activity)) {
            checkAndRequestPermissions(activity, callback)
        } else {
            val fragment = SpecialPermissionFragment()
            // Only RESULT_OK results are acted on; other result codes, or codes not in the when,
            // do nothing here.
            fragment.setOnResultCallback { code: Int, result: Int, data: Intent? ->
                if (result == Activity.RESULT_OK) {
                    when (code) {
                        // Code 1 comes from showGuideVideo. The event is tracked according to the
                        // overlay state, then the fragment is detached and both stages are checked
                        // again.
                        1 -> {
                            EventReporter.reportGranted()
                            if (PermissionChecker.isOverlayGranted(activity)) {
                                EventTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    source
                                )
                            } else {
                                EventTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    source
                                )
                            }
                            removeSpecialFragment(activity)
                            checkAndRequestPermissions(activity, callback)
                        }
                        // Code 31 comes from showSystemSettingGuide. If needsSpecialSetting is
                        // still true, the guide video is chained next with the fragment kept
                        // attached, so the user passes through both screens in turn.
                        31 -> {
                            EventReporter.reportGranted()
                            if (PermissionChecker.isSettingGranted(activity)) {
                                EventTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    source
                                )
                            } else {
                                EventTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    source
                                )
                            }
                            if (needsSpecialSetting(activity)) {
                                showGuideVideo()
                            } else {
                                removeSpecialFragment(activity)
                                checkAndRequestPermissions(activity, callback)
                            }
                        }
                        // Code 100 comes from launchSpecialSettings and needs no tracking.
                        100 -> {
                            removeSpecialFragment(activity)
                            checkAndRequestPermissions(activity, callback)
                        }
                    }
                }
            }
            // The synchronous commit attaches the fragment before the launch calls below use it;
            // allowing state loss lets it commit even after the activity state is saved.
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, SpecialPermissionFragment::class.java.simpleName)
                .commitNowAllowingStateLoss()

            // Assigned before any launch helper runs, so they target this new fragment.
            specialFragment = fragment

            // Because isSpecialGranted was false, if nothing changes in between, one branch always
            // fires: settings not granted leads to the settings guide; settings granted means the
            // overlay half failed, so needsSpecialSetting is true.
            if (AdSwitch.isEnabled()) {
                if (!PermissionChecker.isSettingGranted(activity)) {
                    showSystemSettingGuide()
                } else if (needsSpecialSetting(activity)) {
                    showGuideVideo()
                }
            } else {
                launchSpecialSettings()
            }
        }
    }

    /**
     * Returns false at the first group that has any denied permission; an empty list returns true.
     */
    private fun hasAllPermissions(
        activity: Activity,
        permissions: ArrayList<List<String>>
    ): Boolean {
        permissions.forEach { group ->
            // 任意一个权限被拒绝即返回 false
            if (group.any {
                    ContextCompat.checkSelfPermission(
                        activity,
                        it
                    ) == PackageManager.PERMISSION_DENIED
                }) {
                return false
            }
        }
        return true
    }

    /**
     * This is exactly the negation of the first half of isSpecialGranted. For example, on API 24
     * with the helper unsupported and no overlay it returns true; on API 26 or higher it is always
     * false.
     */
    private fun needsSpecialSetting(activity: Activity): Boolean {
        return ((!VideoRingtoneHelper.isSupported(
            activity
        ))
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                && !PermissionChecker.isOverlayGranted(activity))
    }

    /**
     * For example, on API 28 the bracketed part is true, so the result reduces to
     * PermissionChecker.isSettingGranted.
     */
    private fun isSpecialGranted(activity: FragmentActivity): Boolean {
        return ((VideoRingtoneHelper.isSupported(
            activity
        ))
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                || PermissionChecker.isOverlayGranted(activity))
                && PermissionChecker.isSettingGranted(activity)
    }

    private fun showGuideVideo() {
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source
        )
        // An alternate clip is chosen when RomUtils.isOppo() reports true.
        val path = if (RomUtils.isOppo()) R.raw.guide_permission_flow_oppo
        else R.raw.guide_permission_flow
        XPlayer.playRaw(CommonApp.getInstance().context, path)
        // Request code 1 is matched by the handler in requestSpecialPermission.
        ActivityLauncher.getInstance().launchForResult(specialFragment, 1, 1)
    }

    private fun showSystemSettingGuide() {
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source
        )
        XPlayer
            .playRaw(CommonApp.getInstance().context, R.raw.guide_permission_system_setting)
        // Request code 31 is matched by the handler, which may chain into showGuideVideo.
        ActivityLauncher.getInstance().launchForResult(specialFragment, 31, 31)
    }

    private fun launchSpecialSettings() {
        // Request code 100 leads the handler only to remove the fragment and run the final check.
        ActivityLauncher.getInstance().launchForResult(specialFragment, 100, false)
    }

    /**
     * The commit happens only when a fragment is held; the field keeps its reference after
     * removal.
     */
    private fun removeSpecialFragment(activity: FragmentActivity) {
        val fragmentTransaction = activity.getSupportFragmentManager().beginTransaction()
        specialFragment?.let {
            fragmentTransaction.remove(it)
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

    private fun checkAndRequestPermissions(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        // If the special state is granted but runtime groups are missing, the rebuilt groups are
        // checked, and this decides between a toast, a dialog, or a plain false.
        if (isSpecialGranted(activity)) {
            if (hasAllPermissions(activity, buildPermissionGroups(activity))) {
                callback(true)
            } else {
                // The return leaves checkAndRequestPermissions entirely, not just the lambda, so
                // at most one false and one toast come from this loop.
                buildPermissionGroups(activity).forEach { group ->
                    if (PermissionRequest.isDenied(group)) {
                        callback(false)
                        PermissionToast.show(getPermissionTip(activity))
                        return
                    }
                }
                // 检查是否需要显示弹窗
                if (AdSwitch.isEnabled() && !AdSwitch.isSkipped()) {
                    val permissionDisagreeTipsDialog = PermissionDisagreeTipsDialog(activity)
                    permissionDisagreeTipsDialog.showBinding().cancelButton.setOnClickListener { view ->
                        permissionDisagreeTipsDialog.dismiss()
                        PermissionRequest().apply {
                            setCallback(object : PermissionRequest.PermissionCallback {
                                override fun onGranted() {
                                    callback(true)
                                }

                                override fun onDenied(deniedPermissions: MutableList<String>?) {
                                    callback(false)
                                }

                                override fun onPermanentlyDenied() {
                                    callback(false)
                                }
                            })
                            request(
                                activity,
                                buildPermissionGroups(activity),
                                buildPermissionNames(activity),
                                source
                            )
                        }
                    }
                } else {
                    // With AdSwitch off or skipped, the result is false, and a tip toast is shown
                    // only in the skipped case.
                    if (AdSwitch.isSkipped()) {
                        PermissionToast.show(getPermissionTip(activity))
                    }
                    callback(false)
                }
            }
        } else {
            // When the special state is still missing, the retry dialog is offered once while
            // AdSwitch is enabled; agreeing restarts requestSpecialPermission, and declining or
            // any later failure gives false.
            if (AdSwitch.isEnabled() && firstCheck) {
                firstCheck = false
                PermissionRequestAgainDialog.newInstance(
                    activity,
                    false
                ) { permitted ->
                    if (permitted) {
                        requestSpecialPermission(activity, callback)
                    } else {
                        callback(false)
                    }
                }.show()
            } else {
                callback(false)
            }
        }
    }
}
