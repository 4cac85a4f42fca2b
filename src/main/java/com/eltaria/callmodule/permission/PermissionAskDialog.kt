/*
 * Walks the permissions listed in PermissionHelper one at a time inside a full-screen dialog,
 * showing an HTML message from messageMap for each entry and asking through PermissionX, sometimes
 * bundling related permissions into one request. Each PermissionX result goes to
 * onPermissionResult, which forwards to allowCallback. allowCallback advances currentIndex and
 * either requests the next entry or, once the list is exhausted, reports to cancelCallback and
 * dismisses. shouldShowNext becomes false on the first denial, so the final report is onGranted
 * only if every step was granted. A caller adds the dialog with showIn, and the sequence starts
 * once the view exists.
 */
package com.eltaria.callmodule.permission

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.eltaria.callmodule.R
import com.permissionx.guolindev.PermissionX
import unnamed.PermissionHelper
import unnamed.PermissionPreferences
import unnamed.StringDecoder

class PermissionAskDialog : DialogFragment() {

    /**
     * Maps a permission string to the HTML text shown above its request; a permission with no
     * entry shows empty text.
     */
    private val messageMap = mutableMapOf<String, String>(
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode("")
    )
    /**
     * Index of the next permission to request; it is incremented when a request is sent, so while
     * a request is pending the permission in flight is at currentIndex - 1.
     */
    private var currentIndex = 0
    /**
     * Starts true, is set false on any denial and is never reset, so it records whether every step
     * so far was granted.
     */
    private var shouldShowNext = true
    private lateinit var toastView: TextView
    private lateinit var permissions: List<String>
    private lateinit var allowCallback: PermissionHelper.PermissionCallback
    private lateinit var cancelCallback: PermissionHelper.PermissionCallback

    /**
     * Two more entries are added only on API 26 and above, so on older devices those permissions
     * show empty text.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            messageMap[StringDecoder.decode("")] =
                    StringDecoder.decode("")
            messageMap[StringDecoder.decode("")] =
                    StringDecoder.decode("")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view can be read here because onCreateView has already inflated the layout by the
        // time this callback runs.
        toastView = requireView().findViewById(R.id.tv_permission_toast)
        permissions = PermissionHelper.permissions

        // The caller's callback from PermissionHelper receives the final outcome; without one, a
        // fallback only dismisses the dialog on every outcome.
        cancelCallback = PermissionHelper.callback ?: object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                dismissAllowingStateLoss()
            }

            override fun onDenied() {
                dismissAllowingStateLoss()
            }

            override fun onNeverAsk() {
                super.onNeverAsk()
                dismissAllowingStateLoss()
            }
        }

        allowCallback = object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // Reached after the last request returns: with three permissions, currentIndex is
                // 3 after the third grant, and the caller still gets onDenied if an earlier step
                // was denied.
                if (permissions.size <= currentIndex) {
                    if (shouldShowNext) {
                        cancelCallback.onGranted()
                    } else {
                        cancelCallback.onDenied()
                    }
                    dismissAllowingStateLoss()
                } else {
                    toastView.text = HtmlCompat.fromHtml(messageMap[permissions[currentIndex]] ?: ""
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
                    requestPermissionGroup(permissions[currentIndex++])
                }
            }

            override fun onDenied() {
                shouldShowNext = false
                if (permissions.size <= currentIndex) {
                    dismissAllowingStateLoss()
                    cancelCallback.onDenied()
                } else {
                    toastView.text = HtmlCompat.fromHtml(messageMap[permissions[currentIndex]] ?: ""
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
                    requestPermissionGroup(permissions[currentIndex++])
                }
            }

            // Later steps are not checked for never-ask; this only defers to the interface
            // default.
            override fun onNeverAsk() {
                super.onNeverAsk()
            }
        }
        // An empty list reports granted immediately without requesting anything.
        if (currentIndex >= permissions.size) {
            cancelCallback.onGranted()
            dismissAllowingStateLoss()
        } else {
            toastView.text = HtmlCompat.fromHtml(messageMap[permissions[currentIndex]] ?: ""
                , HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Only the first permission is checked for permanent denial. If it is permanently
            // denied, the caller gets onNeverAsk and nothing is requested.
            if (isPermanentlyDenied()) {  //判断是否为禁止后不再询问
                dismissAllowingStateLoss()
                cancelCallback.onNeverAsk()
            } else {
                requestPermissionGroup(permissions[currentIndex++])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_permission_request, null)
    }

    /**
     * True only on API 23 and above when the permission at currentIndex is not granted, no
     * rationale would be shown, and PermissionPreferences says it was requested before. A
     * never-requested permission also shows no rationale, so the stored flag is what tells the two
     * cases apart.
     */
    fun isPermanentlyDenied(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(
                requireContext(),
                permissions[currentIndex]
        ) != PermissionChecker.PERMISSION_GRANTED
                && !requireActivity().shouldShowRequestPermissionRationale(permissions[currentIndex])
                && PermissionPreferences.wasRequested(permissions[currentIndex], false)
    }

    // Some permissions are requested together with related ones
    private fun requestPermissionGroup(permission: String) {
        // This local list shadows the permissions field; it starts with the given permission and
        // gains companion permissions for certain entries.
        val permissions = arrayListOf(permission)
        if (permission == StringDecoder.decode("")) {
            permissions.add(StringDecoder.decode(""))
        }
        if (permission == StringDecoder.decode("")) {
            permissions.add(StringDecoder.decode(""))
            permissions.add(StringDecoder.decode(""))
            // This companion is added only on API 26 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                permissions.add(StringDecoder.decode(""))
            }
        }
        // The result arrives asynchronously, and onPermissionResult then continues the sequence.
        PermissionX.init(this).permissions(*permissions.toTypedArray())
            .request { allGranted, grantedList, deniedList ->
                onPermissionResult(allGranted,
                    grantedList,
                    deniedList)
            }
    }

    private fun onPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            allowCallback.onGranted()
        } else {
            // currentIndex - 1 is the permission just requested, because the index was incremented
            // when the request went out. If no rationale would be shown after a denial, it is
            // marked as requested so that isPermanentlyDenied recognises it on a later run.
            if (!shouldShowRequestPermissionRationale(permissions[currentIndex - 1])) {
                PermissionPreferences.markRequested(permissions[currentIndex - 1], true)
            }
            allowCallback.onDenied()
        }
    }

    fun showIn(activity: FragmentActivity) {
        try {
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(this, javaClass.simpleName)
            // Commits at once even after the activity has saved its state; any exception from the
            // transaction is only printed.
            ft.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
