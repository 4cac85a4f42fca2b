/*
 * Drives saved faces through FaceRecordWriter's Room database and a FaceListAdapter fed by the
 * DAO's LiveData: two inserts come out newest first, the face handed to record is the one
 * createRecord returns, and the action button in edit mode removes a row. Room's work finishes
 * later, so each step waits with waitFor, which idles the main looper until its check holds or
 * five seconds pass.
 */
package com.eltaria.aiface

import android.os.Looper
import android.widget.FrameLayout
import com.eltaria.aiface.adapter.FaceListAdapter
import com.eltaria.aiface.database.UserFaceDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FaceRecordWriter
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class SavedFacesTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The second person's saved faces as the template feed lists them: Room keeps them, the list shows them newest
     * first, the one selected is the one swaps take, and in edit mode a face's action button removes it.
     */
    @Test
    fun savedFacesAreSelectedAndRemoved() {
        val app = RuntimeEnvironment.getApplication()
        FaceRecordWriter.insert(app, UserFaceDataBean(sourceUrl = "file:///faces/1.jpg"))
        FaceRecordWriter.insert(app, UserFaceDataBean(sourceUrl = "file:///faces/2.jpg"))
        // The adapter's click callback ignores both its arguments; only its list and edit mode are
        // checked.
        val adapter = FaceListAdapter(StringDecoder.decode("")) { _, _ -> }
        // observeForever needs no lifecycle owner; each emission replaces the adapter's list, so a
        // deletion shows as a shorter list.
        FaceRecordWriter.getDatabase(app)!!.getUserFaceDao().getAllFaces().observeForever { adapter.setList(it) }
        waitFor { adapter.itemCount == 2 }
        assertEquals(listOf("file:///faces/2.jpg", "file:///faces/1.jpg"), adapter.faceList.map { it.sourceUrl })

        // Index 1 is the older face, 1.jpg, so the check below cannot pass by taking the newest
        // one.
        FaceRecordWriter.record(app, adapter.faceList[1])
        var selected: UserFaceDataBean? = null
        FaceRecordWriter.createRecord(app) { selected = it }
        waitFor { selected != null }
        assertEquals("file:///faces/1.jpg", selected?.sourceUrl)

        adapter.setEditMode(true)
        // The FrameLayout is only a parent to inflate into.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        // Clicks the row at position 0, the newer 2.jpg, so only 1.jpg remains.
        holder.binding.actionButton.performClick()
        waitFor { adapter.itemCount == 1 }
        assertEquals(listOf("file:///faces/1.jpg"), adapter.faceList.map { it.sourceUrl })
    }
}
