/*
 * Drives the effects tab of MainActivity from a chosen template to ShengxinCombineActivity. The
 * launcher starts with the privacy flag already stored, selects the effects tab, taps the third
 * template and gets its picture dialog. One test picks an album photo, checks where the combine
 * page places it and saves the result as a .jpg. The other takes a camera photo while MainActivity
 * is recreated and checks that the photo's URI still reaches the combine page.
 */
package com.dalvebex.effects167015

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.FrameLayout
import callshow.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.PermissionHelper2
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShengxinTest {

    /**
     * Runs everything queued on the main looper, such as fragment transactions and click handlers.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The launcher past its consent, on the effects tab; the third template tapped, its picture dialog. */
    private fun chooseThirdTemplate(main: MainActivity): ShengxinSelectDialog {
        val app = RuntimeEnvironment.getApplication()
        // ARouter starts pages from the Application it was first given, which in a JVM of many tests is an earlier one.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app)
        // The tab is found by its text rather than its position.
        val tabs = main.findViewById<TabLayout>(com.eltaria.callmodule.R.id.main_tabs)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
            .first { it.text == main.getString(com.eltaria.callmodule.R.string.tab_effects) }.select()
        idle()
        // The home fragment is looked up by its route path, which serves as its tag.
        val home = main.supportFragmentManager.findFragmentByTag("/167015/HomeFragment") as ShengxinHomeFragment
        // Position 2 is the third template; the view holder is null, and the test fails, if the
        // list has not laid out that many items.
        home.binding.rlvTemplate.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        // The dialog sits in the home fragment's child manager under its class name as tag.
        return home.childFragmentManager.findFragmentByTag("ShengxinSelectDialog") as ShengxinSelectDialog
    }

    private fun launcher() = RuntimeEnvironment.getApplication().run {
        // commit writes synchronously, so the consent flag is stored before MainActivity is built.
        getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("privacy", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun albumPhotoIsPlacedOverTheChosenTemplateAndSavedFromTheEffectsTab() {
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted before the tap, and the test then expects a picker
        // intent to start.
        shadowOf(app).grantPermissions(*PermissionHelper2.storagePermission())
        val main = launcher().get()
        chooseThirdTemplate(main).binding.viewSelectPicture.performClick()

        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val photo = File(app.cacheDir, "photo.png")
        // The album result is an 8x8 PNG written to the cache and returned as a file URI.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The combine page is taken from the application's queue of started activities, not the
        // activity's.
        val combine = shadowOf(app).nextStartedActivity
        assertEquals(ShengxinCombineActivity::class.java.name, combine.component!!.className)
        val activity = Robolectric.buildActivity(ShengxinCombineActivity::class.java, combine).setup().get()
        idle()
        val params = activity.binding.ivFg.layoutParams as FrameLayout.LayoutParams
        // The combine page must place the foreground picture 90 dp from the top and make it 240 dp
        // wide.
        assertEquals(activity.resources.getDimensionPixelOffset(R.dimen.base_dp_90), params.topMargin)
        assertEquals(activity.resources.getDimensionPixelOffset(R.dimen.base_dp_240), params.width)

        // Waits up to 10 seconds, polling every 20 ms, for the picked picture to be set.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.binding.ivFg.drawable == null && System.currentTimeMillis() < deadline) {
            idle() // the picked picture loads off the main thread
            Thread.sleep(20)
        }
        assertNotNull(activity.binding.ivFg.drawable)

        activity.binding.tvDownload.performClick()
        // Saving must leave a .jpg in the image folder of the external cache; listFiles with !!
        // fails the test if the folder was never made.
        assertTrue(File(activity.externalCacheDir, "image").listFiles()!!.any { it.name.endsWith(".jpg") })
    }

    /** The screen recreated while the camera is up: the photo taken still goes on to the chosen template. */
    @Test
    fun cameraPhotoReachesTheTemplateAfterTheScreenIsRecreated() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionHelper2.cameraPermission())
        val controller = launcher()
        chooseThirdTemplate(controller.get()).binding.viewTakePicture.performClick()
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera intent carries the output URI where the photo is to be written.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        // Clears the static selection, so the check below shows that the URI was set again after
        // the recreation.
        ShengxinCombineActivity.setSelectedUri(null)

        // The result then arrives at a new MainActivity instance, not the one whose dialog started
        // the camera.
        controller.recreate()
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        idle()
        val combine = shadowOf(app).nextStartedActivity
        assertEquals(ShengxinCombineActivity::class.java.name, combine.component!!.className)
        assertEquals(2, Robolectric.buildActivity(ShengxinCombineActivity::class.java, combine).create().get().type)
        // selectedUri is a static field, so it outlives the recreation and must equal the camera's
        // output URI.
        assertEquals(photo, ReflectionHelpers.getStaticField<Uri>(ShengxinCombineActivity::class.java, "selectedUri"))
    }
}
