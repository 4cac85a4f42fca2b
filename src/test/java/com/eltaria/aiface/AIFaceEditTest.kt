package com.eltaria.aiface

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.activity.BeautyUploadActivity
import com.eltaria.aiface.activity.ChangeAgeUploadActivity
import com.eltaria.aiface.activity.ChangeHairUploadActivity
import com.eltaria.aiface.activity.FIxPictureUploadActivity
import com.eltaria.aiface.activity.FragmentContainerActivity
import com.eltaria.aiface.fragment.ChangeHairFragment
import com.eltaria.aiface.oss.OssManager
import com.eltaria.aiface.vm.ChangeAgeVM
import com.eltaria.callmodule.R
import com.eltaria.aiface.R as AIFaceR
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.StringDecoder
import java.io.File

/**
 * The four picture edits, each opened by its route with a photo as its fragment hands it on (the extra under the
 * key its injector reads): the photo is compressed (kept as it is, being small) and handed to the upload. Up to
 * the upload: OssManager's PUT sets a header of hidden name, so no picture reaches the check and the edit.
 */
@RunWith(RobolectricTestRunner::class)
class AIFaceEditTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var photo: File

    @Before
    fun setUp() {
        LocalServer.start(app.getString(R.string.server_base_url))
        // ARouter starts pages from the Application it was first given, which in a JVM of many tests is an earlier one.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app)
        // The Application asks for the OSS token at its start; the server is up now, so ask as it does.
        val token = OssManager.initOss()
        waitFor { token.isCompleted }
        photo = File(app.cacheDir, "photo.png")
        File("stubs/localserver/data/files/aiface_cover_1.png").copyTo(photo, true)
    }

    @After
    fun stopServer() = LocalServer.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The page of [path], opened with the photo. */
    private fun <A : ComponentActivity> launch(path: String, page: Class<A>, key: String): A {
        ARouter.getInstance().build(path).withString(key, photo.path).navigation()
        return Robolectric.buildActivity(page, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The page of [path], opened with the photo; the view model of its edit once the photo is compressed. */
    private fun <A : ComponentActivity> open(
        path: String, page: Class<A>, key: String = StringDecoder.decode(""), start: (A) -> Unit = {}
    ): ChangeAgeVM {
        val activity = launch(path, page, key)
        start(activity)
        val vm = ViewModelProvider(activity)[ChangeAgeVM::class.java]
        waitFor { vm.compressedPath.value != null }
        return vm
    }

    /** The feature host, opened by its route with no page type, shows the hair page (its "" label comes first). */
    @Test
    fun featureHostShowsTheHairPage() {
        ARouter.getInstance().build("/aiface/FragmentContainerActivity").navigation()
        val host = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(host.supportFragmentManager.findFragmentById(AIFaceR.id.fl_container) is ChangeHairFragment)
    }

    @Test
    fun changeAgeUploadsThePhoto() {
        assertEquals(photo.path, open("/aiface/ChangeAgeFaceUploadActivity", ChangeAgeUploadActivity::class.java).compressedPath.value)
    }

    /** The hair page makes a style once one is chosen: the second style, unlocked by the ad stand-in's no-ad path. */
    @Test
    fun changeHairUploadsThePhotoForAChosenStyle() {
        val vm = open("/aiface/ChangeHairUploadActivity", ChangeHairUploadActivity::class.java) {
            shadowOf(Looper.getMainLooper()).idle()
            it.binding.hairRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        assertEquals(photo.path, vm.compressedPath.value)
    }

    @Test
    fun fixPictureUploadsThePhoto() {
        assertEquals(photo.path, open("/aiface/FIxPictureUploadActivity", FIxPictureUploadActivity::class.java).compressedPath.value)
    }

    @Test
    fun beautyUploadsThePhoto() {
        val vm = open("/aiface/BeautyUploadActivity", BeautyUploadActivity::class.java, "uploadedImageUrl")
        assertEquals(photo.path, vm.compressedPath.value)
    }

    /**
     * An edit's first picture is the photo; a photo picked again replaces it, and saving keeps the new one
     * (16 pixels wide), not the first (24).
     */
    private fun <A : ComponentActivity> savesThePhotoPickedAgain(
        path: String, page: Class<A>, key: String = StringDecoder.decode(""), pick: (A) -> View, save: (A) -> View
    ) {
        val activity = launch(path, page, key)
        val saved = File(activity.externalCacheDir, StringDecoder.decode(""))
        fun savedWidth(): Int? {
            save(activity).performClick()
            val last = saved.listFiles { f -> f.name.all { it.isDigit() } }?.maxByOrNull { it.name } ?: return null
            return BitmapFactory.decodeFile(last.path)?.width
        }
        waitFor { savedWidth() == 24 }
        val again = File(app.cacheDir, "again.png")
        again.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        pick(activity).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode(""), again.path))
        waitFor { savedWidth() == 16 }
        assertEquals(16, savedWidth())
    }

    @Test
    fun changeAgeSavesThePhotoPickedAgain() = savesThePhotoPickedAgain(
        "/aiface/ChangeAgeFaceUploadActivity", ChangeAgeUploadActivity::class.java, pick = { it.binding.btnReupload }, save = { it.binding.btnSave })

    @Test
    fun changeHairSavesThePhotoPickedAgain() = savesThePhotoPickedAgain(
        "/aiface/ChangeHairUploadActivity", ChangeHairUploadActivity::class.java, pick = { it.binding.pickImageButton }, save = { it.binding.saveButton })

    @Test
    fun fixPictureSavesThePhotoPickedAgain() = savesThePhotoPickedAgain(
        "/aiface/FIxPictureUploadActivity", FIxPictureUploadActivity::class.java, pick = { it.binding.pickPhotoButton }, save = { it.binding.saveButton })

    @Test
    fun beautySavesThePhotoPickedAgain() = savesThePhotoPickedAgain(
        "/aiface/BeautyUploadActivity", BeautyUploadActivity::class.java, "uploadedImageUrl", { it.binding.btnReselect }, { it.binding.btnSave })
}
