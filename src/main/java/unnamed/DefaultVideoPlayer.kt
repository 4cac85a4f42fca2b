package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.view.Surface

/** [VideoPlayer] on Android's MediaPlayer. */
class DefaultVideoPlayer(val context: Context) : VideoPlayer {
    private val player = MediaPlayer()

    override fun setOnVideoSizeChangedListener(listener: VideoPlayer.OnVideoSizeChangedListener) =
        player.setOnVideoSizeChangedListener { _, width, height -> listener.onVideoSizeChanged(width, height) }

    override fun setVolume(left: Float, right: Float) = player.setVolume(left, right)

    override fun reset() = player.reset()

    override fun setSurface(surface: Surface?) = player.setSurface(surface)

    override fun setDataSource(path: String?) = player.setDataSource(path)

    override fun start() {
        player.isLooping = true
        player.setOnPreparedListener { it.start() }
        player.prepareAsync()
    }

    override fun pause() {
        if (player.isPlaying) player.pause()
    }

    override fun stop() {
        if (player.isPlaying) player.stop()
    }

    override fun release() = player.release()
}
