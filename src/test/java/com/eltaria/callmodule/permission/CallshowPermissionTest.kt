/*
 * Calls checkAndRequestPermission on a Robolectric activity and answers the resulting system
 * request by denying every permission. The callback must then give false.
 */
package com.eltaria.callmodule.permission

import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallshowPermissionTest {

    /** Setting a call show asks for the call permissions in the system dialog; refused there, the call show is not set. */
    @Test
    fun refusedCallPermissionsGiveFalse() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Boolean? = null
        CallshowPermissionManager.checkAndRequestPermission(activity, "") { result = it }
        // The looper is run so that the permission request has been made before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The reply reuses the request's own code and permission names, so the manager can match
        // the reply to its request.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // If the callback never runs, result stays null and the equality with false fails.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, result)
    }
}
