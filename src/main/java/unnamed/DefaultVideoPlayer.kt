/*
 * Wraps one MediaPlayer for looping video: callers set a surface and data source, then start
 * prepares asynchronously and plays once ready. The prepared flag lets resume act only after that
 * point. Listeners are adapted from MediaPlayer's own callbacks.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.view.Surface

/** [VideoPlayer] on Android's MediaPlayer. */
class DefaultVideoPlayer(val context: Context) : VideoPlayer {
    private val player = MediaPlayer()
    private var playbackListener: VideoPlayer.PlaybackListener? = null
    private var prepared = false

    override fun setOnVideoSizeChangedListener(listener: VideoPlayer.OnVideoSizeChangedListener) =
        player.setOnVideoSizeChangedListener { _, width, height -> listener.onVideoSizeChanged(width, height) }

    override fun setPlaybackListener(listener: VideoPlayer.PlaybackListener) {
        playbackListener = listener
    }

    /**
     * Replaces any info listener set on the player before; returning false reports the info as not
     * handled.
     */
    override fun setOnRenderingListener(listener: VideoPlayer.OnRenderingListener) {
        player.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> listener.onRenderingStart()
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> listener.onRenderingProgress()
            }
            false
        }
        player.setOnSeekCompleteListener { listener.onRenderingSeek() }
    }

    override fun setVolume(left: Float, right: Float) = player.setVolume(left, right)

    override fun reset() {
        // Cleared first so that resume cannot start a player that reset has returned to the idle
        // state.
        prepared = false
        player.reset()
    }

    override fun setSurface(surface: Surface?) = player.setSurface(surface)

    override fun setDataSource(path: String?) = player.setDataSource(path)

    override fun start() {
        player.isLooping = true
        // The playback listener is read when preparation ends, so one set after that point gets no
        // onPrepared.
        player.setOnPreparedListener {
            prepared = true
            it.start()
            playbackListener?.onPrepared()
        }
        // Needs a data source set since the last reset; prepareAsync returns at once.
        player.prepareAsync()
    }

    override fun play() = resume()

    override fun resume() {
        if (prepared && !player.isPlaying) player.start()
    }

    override fun isPlaying() = player.isPlaying

    override fun duration() = player.duration.toLong()

    override fun pause() {
        if (player.isPlaying) player.pause()
    }

    override fun stop() {
        if (player.isPlaying) player.stop()
    }

    override fun release() = player.release()
}
