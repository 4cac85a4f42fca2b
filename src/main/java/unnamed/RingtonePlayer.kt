/*
 * Keeps at most one MediaPlayer and releases the previous one before each play.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

/** Plays a ringtone, once or again and again, until stopped. */
class RingtonePlayer {

    private var player: MediaPlayer? = null

    fun play(context: Context, uri: Uri, loop: Boolean) {
        stop()
        player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            // If the source cannot be set or prepared, the error is only logged. The player that
            // never started stays assigned, so stop still releases it.
            try {
                setDataSource(context, uri)
                isLooping = loop
                // prepare is synchronous, so this call blocks until the source is ready.
                prepare()
                start()
            } catch (e: Exception) {
                Log.e("RingtonePlayer", uri.toString(), e)
            }
        }
    }

    fun stop() {
        player?.release()
        player = null
    }
}
