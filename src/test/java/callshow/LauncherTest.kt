package callshow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.eltaria.callmodule.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LauncherTest {

    /** Starts the launcher as the host does, with the real Application and manifest, and writes target/start.png. */
    @Test
    fun launcherShowsTheHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is App)
        assertNotNull(activity.findViewById<View>(R.id.main_tabs))

        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        File("target/start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(root.width, screen.width)
    }
}
