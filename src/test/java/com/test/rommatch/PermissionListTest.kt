/*
 * Opens PermissionListActivity the way AutoPermissionHelper.requestPermission starts it from a
 * fragment, and drives it under Robolectric. The first test grants the overlay from a tapped row.
 * The other two press the repair button on a ROM faked as Xiaomi with a script file in place.
 * After each test the cached ROM and the static PermissionListActivity.sInitialized are reset, so
 * nothing carries into the next test.
 */
package com.test.rommatch

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.RomUtils
import com.test.rommatch.activity.PermissionListActivity
import com.test.rommatch.fragment.PermissionListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import unnamed.ActivityLauncher
import unnamed.PathResolver
import unnamed.PermissionChecker
import unnamed.AutoPermissionHelper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionListTest {

    /** The list opened as setting a theme opens it: a tapped permission opens its settings page, and shows it on after. */
    @Test
    fun tappedPermissionOpensItsSettingsAndShowsGranted() {
        val controller = openList()
        val list = controller.get()
        val rows = list.findViewById<RecyclerView>(R.id.permission_list_rv)
        // The list is measured and laid out by hand so that row view holders exist for
        // findViewHolderForAdapterPosition.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row starts its settings page for a result, so the intent is taken from the queue of
        // activities started for a result.
        val settings = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)

        // The list is paused and stopped, the overlay granted, the result delivered, and the list
        // restarted and resumed. This follows the order of a real trip out to settings and back.
        controller.pause().stop()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(list).receiveResult(settings, Activity.RESULT_OK, null)
        controller.restart().resume()
        idle()
        rows.layout(0, 0, 1000, 2000)
        val overlayRow = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(list.getString(R.string.permission_status_granted),
            overlayRow.findViewById<TextView>(R.id.permission_status).text.toString())
    }

    /**
     * The one-tap repair on a ROM whose scripts are downloaded: the list's callbacks hear each permission toggled
     * with the state that is checked, then the repair confirmed, which closes it.
     */
    @Test
    fun oneTapRepairReportsTheCheckedStates() {
        onXiaomiWithScripts()
        ShadowSettings.setCanDrawOverlays(true)
        val list = openList().get()
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<PermissionListFragment>().single()

        list.findViewById<View>(R.id.fragment_permission_list_repair).performClick()
        assertEquals(fragment.permissions.size, fragment.retryCount)
        // Each permission's status must be 1 where checkStatus gives 3, and 3 otherwise. For
        // example, permissions that check as [3, 2] must report [1, 3].
        assertEquals(fragment.permissions.map { if (PermissionChecker.checkStatus(list, it.id, 1) == 3) 1 else 3 },
            fragment.permissions.map { it.status })
        assertTrue(list.isFinishing)
    }

    /** Without the overlay, the repair's scan starts 1.6 s later, the screen going on meanwhile. */
    @Test
    fun oneTapRepairWithoutTheOverlayScansLater() {
        onXiaomiWithScripts()
        ShadowSettings.setCanDrawOverlays(false)
        val list = openList().get()

        list.findViewById<View>(R.id.fragment_permission_list_repair).performClick()
        assertFalse(list.isFinishing)
        // Lets 1.6 s of main-looper time pass, after which the delayed scan has run and the list
        // is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertTrue(list.isFinishing)
    }

    private fun onXiaomiWithScripts() {
        ShadowBuild.setBrand("xiaomi")
        ShadowBuild.setManufacturer("xiaomi")
        // RomUtils keeps the ROM it found in the static field bean. Clearing it makes the next
        // lookup read the faked brand.
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        // Puts a file named 1.json in the launcher's script folder, creating the folder first if
        // it is missing.
        File(PathResolver.resolve(ActivityLauncher.getInstance().scriptPath)).apply { mkdirs() }.resolve("1.json").writeText("{}")
    }

    @After
    fun forgetTheRomAndTheRepair() {
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        PermissionListActivity.sInitialized = false
    }

    /** The list as setting a theme opens it, past its tips page. */
    private fun openList(): ActivityController<PermissionListActivity> {
        // requestPermission takes a fragment, so a plain host activity carries one, added at once
        // with commitNow. The list is then built from the intent that the fragment's request
        // started for a result.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val caller = Fragment()
        host.supportFragmentManager.beginTransaction().add(caller, null).commitNow()
        AutoPermissionHelper.getInstance().requestPermission(caller, 1555, false)
        val controller = Robolectric.buildActivity(PermissionListActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
        // Taps past the tips page, then lets 2 s of main-looper time pass.
        controller.get().findViewById<TextView>(R.id.start_permission_btn).performClick()
        idle()
        return controller
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
