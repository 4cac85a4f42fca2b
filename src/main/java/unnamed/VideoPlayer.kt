package unnamed

import android.view.Surface

/** Plays one video onto a surface. */
interface VideoPlayer {
    fun interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener)

    fun setVolume(left: Float, right: Float)

    fun reset()

    fun setSurface(surface: Surface?)

    fun setDataSource(path: String?)

    /** Prepares the source and plays it in a loop. */
    fun start()

    fun pause()

    fun stop()

    fun release()
}
