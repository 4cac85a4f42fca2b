package unnamed

import android.view.Surface

/** Plays one video onto a surface. */
interface VideoPlayer {
    fun interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    fun interface PlaybackListener {
        fun onPrepared()
    }

    interface OnRenderingListener {
        fun onRenderingStart()
        fun onRenderingProgress()
        fun onRenderingSeek()
    }

    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener)

    fun setPlaybackListener(listener: PlaybackListener)

    fun setOnRenderingListener(listener: OnRenderingListener)

    fun setVolume(left: Float, right: Float)

    fun reset()

    fun setSurface(surface: Surface?)

    fun setDataSource(path: String?)

    /** Prepares the source and plays it in a loop. */
    fun start()

    /** Plays on from where it is. */
    fun play()

    fun resume()

    fun isPlaying(): Boolean

    /** The length of the source in milliseconds. */
    fun duration(): Long

    fun pause()

    fun stop()

    fun release()
}
