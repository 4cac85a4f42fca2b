/*
 * Runs a staged permission flow for a FragmentActivity and reports one Boolean outcome through the
 * caller's block. The first stage is the runtime permission groups, requested through
 * PermissionRequest. The second is the overlay and system-setting grants, asked for through
 * OVSpecialPermissionDialog or settings screens launched against a headless
 * SpecialPermissionFragment. The last is the default-dialer step. The permissionFragment field is
 * the shared result target, so it must be assigned before the guide methods launch anything.
 * AdSwitch decides whether a denial ends the flow or leads to another attempt.
 */
package com.eltaria.callmodule.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import callshow.common.function.player.XPlayer
import com.blankj.utilcode.util.RomUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.dialog.PermissionDisagreeTipsDialog
import com.eltaria.callmodule.util.SystemUtil
import com.calvevan.major.base.utils.CommonApp
import unnamed.ActivityLauncher
import unnamed.AdSwitch
import unnamed.EventTracker
import unnamed.PermissionChecker
import unnamed.PermissionHandler
import unnamed.PermissionRequest
import unnamed.PermissionRomConfig
import unnamed.PermissionToast
import unnamed.StringDecoder

/**
 * The source string is passed along to PermissionRequest, OVSpecialPermissionDialog and every
 * EventTracker call.
 */
class OVPermissionImpl(val source: String) : PermissionHandler {
    // Models that need the default-dialer step even below Android 12
    private val restrictedModels = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * This fragment receives activity results. requestDefaultCall and requestSpecialAgain assign
     * it, the guide methods launch against it, and removePermissionFragment detaches it.
     */
    private var permissionFragment: SpecialPermissionFragment? = null

    override fun requestPermissions(
        activity: FragmentActivity,
        block: (Boolean) -> Unit
    ) {
        val permissionGroup = permissionGroups()
        val extra = extraPermissions()
        // The full check runs first so a user who has every grant goes straight to the dialer
        // step. The second check then catches users who have only the runtime grants.
        if (isAllGranted(activity, permissionGroup) && hasSpecialPermissions(activity)) {
            requestDefaultCall(activity, block)
            return
        }
        if (isAllGranted(activity, permissionGroup)) {
            requestSpecialPermission(activity, block)
            return
        }
        val requester = PermissionRequest()
        requester.setCallback(object : PermissionRequest.PermissionCallback {
            override fun onGranted() {
                if (hasSpecialPermissions(activity)) {
                    requestDefaultCall(activity, block)
                } else {
                    requestSpecialPermission(activity, block)
                }
            }

            // Both kinds of denial take the same fallback, so a permanent denial does not end the
            // flow by itself.
            override fun onDenied(deniedPermissions: MutableList<String>?) {
                requestIfEnabled(activity, block)
            }

            override fun onPermanentlyDenied() {
                requestIfEnabled(activity, block)
            }
        })
        requester.request(activity, permissionGroup, extra, source)
    }

    /**
     * When AdSwitch is disabled, a runtime denial fails at once with a toast. Otherwise the flow
     * carries on to the special grants anyway, and ensureCallPermissions later deals with the
     * missing runtime grants.
     */
    private fun requestIfEnabled(activity: FragmentActivity, block: (Boolean) -> Unit) {
        if (!AdSwitch.isEnabled()) {
            block(false)
            PermissionToast.show(StringDecoder.decode(""))
        } else {
            requestSpecialPermission(activity, block)
        }
    }

    private fun requestDefaultCall(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // Because && binds tighter than ||, this reads as ROM check OR (SDK below 31 AND not a
        // restricted model). For example, on SDK 30 with an unlisted model this finishes with
        // true, while on SDK 31 it falls through to the dialer check.
        if (RomUtils.isXiaomi() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isRestrictedModel()) {
            block(true)
            return
        }
        if (SystemUtil.isDefaultDialer(activity)) {
            block(true)
            return
        }
        permissionFragment = SpecialPermissionFragment.show(
            activity.supportFragmentManager,
            true,
            callback = { requestCode, _, _ ->
                // 2345: result of the default-dialer request
                if (requestCode == 2345) {
                    // The fragment is removed before the result is reported. Success is then read
                    // again from the actual dialer state rather than taken from the activity
                    // result.
                    removePermissionFragment(activity)
                    val success = SystemUtil.isDefaultDialer(activity)
                    if (!success) {
                        PermissionToast.show(StringDecoder.decode(""))
                    }
                    block(success)
                }
            }
        )
    }

    /**
     * Both dialog outcomes lead to ensureCallPermissions, which checks the special grants again
     * itself, so a denial here does not by itself decide the result.
     */
    private fun requestSpecialPermission(activity: FragmentActivity, block: (Boolean) -> Unit) {
        if (hasSpecialPermissions(activity)) {
            ensureCallPermissions(activity, block)
        } else {
            OVSpecialPermissionDialog.show(
                activity.supportFragmentManager,
                source,
                object : OVSpecialPermissionDialog.PermissionCallback {
                    override fun onGranted() {
                        ensureCallPermissions(activity, block)
                    }

                    override fun onDenied() {
                        ensureCallPermissions(activity, block)
                    }
                }
            )
        }
    }

    private fun requestSpecialAgain(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // The settings screens are used only when at least one of the two special grants is
        // already held. When neither is held, the flow goes back to the dialog path instead.
        if (PermissionChecker.isOverlayGranted(activity) || PermissionChecker.isSettingGranted(activity)) {
            val fragment = SpecialPermissionFragment()
            fragment.setOnResultCallback { requestCode, _, _ ->
                when (requestCode) {
                    // Request codes 1 and 31 match the codes used by guideOverlaySetting and
                    // guideSystemSetting. Each of them re-enters ensureCallPermissions, which
                    // checks everything again.
                    1 -> {
                        ensureCallPermissions(activity, block)
                    }
                    31 -> {
                        ensureCallPermissions(activity, block)
                    }
                }
            }
            val transition = activity.supportFragmentManager.beginTransaction()
            transition.add(fragment, SpecialPermissionFragment::class.java.simpleName)
            // The commit is synchronous so the fragment is attached before launchForResult targets
            // it. The state-loss variant allows the commit after onSaveInstanceState.
            transition.commitNowAllowingStateLoss()
            permissionFragment = fragment
            // Only the first missing grant is guided. For example, if overlay is granted but the
            // setting grant is not, only the system-setting screen opens, with code 31.
            if (!PermissionChecker.isOverlayGranted(activity)) {
                guideOverlaySetting()
            } else if (!PermissionChecker.isSettingGranted(activity)) {
                guideSystemSetting()
            }
        } else {
            requestSpecialPermission(activity, block)
        }
    }

    /**
     * With both special grants held, the order is: all runtime grants lead to the dialer step; a
     * group reported denied fails with a toast; a disabled or skipped AdSwitch fails, with a toast
     * only when skipped; otherwise a tips dialog offers one more runtime request. Without the
     * special grants, a disabled AdSwitch fails, and otherwise a request-again dialog leads into
     * requestSpecialAgain.
     */
    private fun ensureCallPermissions(activity: FragmentActivity, block: (Boolean) -> Unit) {
        if (hasSpecialPermissions(activity)) {
            if (isAllGranted(activity, permissionGroups())) {
                requestDefaultCall(activity, block)
                return
            }
            // PermissionRequest.isDenied is given a whole group list, one call per group.
            if (permissionGroups().any { PermissionRequest.isDenied(it) }) {
                block(false)
                PermissionToast.show(StringDecoder.decode(""))
                return
            }
            if (!AdSwitch.isEnabled() || AdSwitch.isSkipped()) {
                if (AdSwitch.isSkipped()) {
                    PermissionToast.show(StringDecoder.decode(""))
                }
                block(false)
                return
            }
            val disagreeTipsDialog = PermissionDisagreeTipsDialog(activity)
            disagreeTipsDialog.showBinding()
                .cancelButton.setOnClickListener {
                    disagreeTipsDialog.dismiss()
                    val requester = PermissionRequest()
                    requester.setCallback(object : PermissionRequest.PermissionCallback {
                        override fun onGranted() {
                            requestDefaultCall(activity, block)
                        }

                        override fun onDenied(deniedPermissions: MutableList<String>?) {
                            block(false)
                        }

                        override fun onPermanentlyDenied() {
                            block(false)
                        }
                    })
                    requester.request(activity, permissionGroups(), extraPermissions(), source)
                }
        } else {
            if (!AdSwitch.isEnabled()) {
                block(false)
                return
            }
            PermissionRequestAgainDialog.newInstance(activity, false) { granted ->
                if (granted) {
                    requestSpecialAgain(activity, block)
                } else {
                    block(false)
                }
            }.show()
        }
    }

    /**
     * Returns false at the first permission reported as PERMISSION_DENIED. An empty group list, or
     * empty groups, count as all granted.
     */
    private fun isAllGranted(activity: Activity, groups: ArrayList<List<String>>): Boolean {
        groups.forEach { group ->
            group.forEach { permission ->
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Builds a fresh list of three groups on each call. On SDK 26 and above, the callLog group
     * gets a fourth entry.
     */
    private fun permissionGroups(): ArrayList<List<String>> {
        val callLog = mutableListOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            callLog.add(StringDecoder.decode(""))
        }
        return arrayListOf(
            listOf(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ),
            callLog,
            listOf(StringDecoder.decode(""))
        )
    }

    private fun extraPermissions(): ArrayList<String> {
        return arrayListOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    /**
     * True only when both the overlay grant and the system-setting grant are held.
     */
    private fun hasSpecialPermissions(activity: FragmentActivity): Boolean {
        if (!PermissionChecker.isOverlayGranted(activity)) return false
        if (!PermissionChecker.isSettingGranted(activity)) return false
        return true
    }

    private fun isRestrictedModel(): Boolean {
        // A model counts as restricted only when AdSwitch is disabled and Build.MODEL exactly
        // equals one of the listed entries.
        return !AdSwitch.isEnabled() && restrictedModels.contains(Build.MODEL)
    }

    private fun guideOverlaySetting() {
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source
        )
        // The guide sound is chosen by PermissionRomConfig. It plays while the overlay settings
        // screen is launched for request code 1.
        if (PermissionRomConfig.isOppo()) {
            XPlayer.playRaw(CommonApp.getInstance().context, R.raw.guide_permission_flow_oppo)
        } else {
            XPlayer.playRaw(CommonApp.getInstance().context, R.raw.guide_permission_flow)
        }
        ActivityLauncher.getInstance().launchForResult(permissionFragment, 1, 1)
    }

    private fun guideSystemSetting() {
        val scene = StringDecoder.decode("")
        val event = StringDecoder.decode("")
        EventTracker.track(
            scene,
            StringDecoder.decode(""),
            event,
            source
        )
        XPlayer.playRaw(CommonApp.getInstance().context, R.raw.guide_permission_system_setting)
        ActivityLauncher.getInstance().launchForResult(permissionFragment, 31, 31)
    }

    /**
     * Does nothing when no fragment is held. The field is not cleared, so it still refers to the
     * removed fragment afterwards.
     */
    private fun removePermissionFragment(activity: FragmentActivity) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        permissionFragment?.let {
            transaction.remove(it)
            transaction.commitNowAllowingStateLoss()
        }
    }
}
