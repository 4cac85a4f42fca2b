/*
 * Checks that XPlayer.playRaw starts playing a raw clip on its shared MediaPlayer.
 */
package callshow.common.function.player

import android.media.MediaPlayer
import android.os.Looper
import com.eltaria.callmodule.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class XPlayerTest {

    /** The voice guide of the settings page plays its clip from the app's raw resources. */
    @Test
    fun playsTheGuideClip() {
        // Robolectric's MediaPlayer needs media info to prepare; here every source reports a 500
        // ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(500, 0) }
        XPlayer.playRaw(RuntimeEnvironment.getApplication(), R.raw.guide_permission_system_setting)
        shadowOf(Looper.getMainLooper()).idle()
        // XPlayer holds its player in a lazy property, so the test reads the private delegate
        // field and takes its value.
        val player = XPlayer::class.java.getDeclaredField("mediaPlayer\$delegate").run {
            isAccessible = true
            (get(XPlayer) as Lazy<*>).value as MediaPlayer
        }
        assertTrue(player.isPlaying)
    }
}
