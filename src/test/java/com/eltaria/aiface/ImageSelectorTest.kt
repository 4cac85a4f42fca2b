/*
 * Runs the picture picker's grid against a fake MediaStore and checks both ways out of it: a
 * tapped album picture finishes the page with a result that PhotoPicker.handleResult turns back
 * into the file's path, and the first cell starts CameraActivity for a result. Albums is
 * registered before each test, so the grid's load always sees two rows. tapCell waits for the five
 * cells, lays the grid out at a fixed size so that view holders exist, clicks one and runs what
 * the click posted.
 */
package com.eltaria.aiface

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.aiface.activity.CameraActivity
import com.eltaria.aiface.activity.ImageSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PhotoPicker

@RunWith(RobolectricTestRunner::class)
class ImageSelectorTest {

    /** The device's albums: MediaStore's pictures, newest first. */
    class Albums : ContentProvider() {
        /**
         * Returning true marks the provider as created, so queries reach it.
         */
        override fun onCreate() = true
        /**
         * Every query gets the same two rows, whatever its uri, projection, selection or sort
         * order, so the grid always adds exactly two album cells.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)).apply {
                // The first row, so it follows the grid's own three cells at position 3.
                addRow(arrayOf<Any>(7L, "/sdcard/DCIM/face.jpg"))
                addRow(arrayOf<Any>(8L, "/sdcard/DCIM/old.jpg"))
            }
        /**
         * The other operations do nothing: no type, no inserted uri and zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun albums() {
        // Registered under MediaStore's authority, so MediaStore's content uris resolve to Albums.
        Robolectric.setupContentProvider(Albums::class.java, MediaStore.AUTHORITY)
    }

    /** Opens the picture grid and, once MediaStore's pictures are listed after its own cells, taps cell [position]. */
    private fun tapCell(position: Int): ImageSelectorActivity {
        val activity = Robolectric.buildActivity(ImageSelectorActivity::class.java).setup().get()
        // The pictures load off the main thread; idling the main looper and sleeping lets their
        // result be posted, for at most five seconds.
        val deadline = System.currentTimeMillis() + 5_000
        // Five cells: take-photo, two sample faces and the two rows from Albums.
        while (activity.adapter.itemCount < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails here on a timeout instead of tapping a cell that is not there.
        assertEquals(5, activity.adapter.itemCount)
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView has no view holders until it is measured and laid out, so without these
        // two steps the lookup below would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the work the click posted, such as finishing or starting a page, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The grid holds take-photo, two sample faces and the album's pictures; a picture tapped is the picker's answer. */
    @Test
    fun picksAnAlbumPicture() {
        // Position 3 is the first album picture, face.jpg.
        val activity = tapCell(3)
        assertTrue(activity.isFinishing)
        var picked = ""
        val result = shadowOf(activity)
        // The finished page's result code and intent go back through the picker with request code
        // 22, and the callback's path is the answer.
        PhotoPicker.handleResult(activity, activity, 22, result.resultCode, result.resultIntent) { _, path -> picked = path }
        assertEquals("/sdcard/DCIM/face.jpg", picked)
    }

    /** Take-photo opens the camera page, which runs up to the camera device; this host has none, so it closes. */
    @Test
    fun takePhotoOpensTheCamera() {
        // Cell 0 is take-photo.
        val started = shadowOf(tapCell(0)).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, started.intent.component?.className)
        assertEquals(24, started.requestCode)
        // Built from the intent it was started with, so it gets the same extras.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        // Lets the camera page get as far as the camera device; with none on this host it
        // finishes.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.isFinishing)
    }
}
