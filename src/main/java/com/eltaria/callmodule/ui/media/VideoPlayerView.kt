/*
 * Plays a theme's video through a VideoPlayer onto the layout's TextureView and passes playback
 * events on to registered listeners. init creates the player and wires its size, prepared and
 * rendering callbacks, and the texture listener hands a Surface to the player once the texture
 * exists. playTheme, loadTheme and playUrl call cancelPendingTasks, then on the main dispatcher
 * resolve the URL, reset the player, reattach the stored surface, apply the shared mute state and
 * start the source. The manualPause and pendingPlay flags gate play and resumePlayback, so a
 * manual pause is not undone by later automatic resume calls.
 */
package com.eltaria.callmodule.ui.media

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.animation.AccelerateInterpolator
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.ViewVideoPlayerBinding
import com.eltaria.callmodule.ui.view.BaseConstraintLayout
import com.eltaria.callmodule.ui.view.VideoItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppScopes
import unnamed.DefaultVideoPlayer
import unnamed.JobCanceller
import unnamed.StringDecoder
import unnamed.UrlHelper
import unnamed.VideoPlayer

class VideoPlayerView : BaseConstraintLayout<ViewVideoPlayerBinding> {
    /**
     * Assigned in init; any access before init throws UninitializedPropertyAccessException.
     */
    private lateinit var player: VideoPlayer
    /**
     * Set when the texture becomes available and handed back to the player after every reset, so a
     * new source renders to the same texture; stays null until then.
     */
    private var surface: Surface? = null
    private var theme: ThemeData? = null
    /**
     * While true, play and resumePlayback return early; cleared by resume(true), or by pause,
     * showAndPlay or setPaused called with false.
     */
    private var manualPause = false
    /**
     * A plain list, so a listener added twice receives each event twice, in registration order.
     */
    private val listeners = mutableListOf<PlaybackStateListener>()
    private lateinit var fadeAnimator: ObjectAnimator
    private var preparedListener: OnVideoPreparedListener? = null
    private var loadCompleteListener: Runnable? = null
    private var playerListener: Listener? = null

    /**
     * Only playTheme updates this, so events after loadTheme or playUrl still carry the index from
     * the last playTheme call.
     */
    private var position: Int = 0

    // Whether playback should start as soon as the player reports it is prepared.
    private var pendingPlay = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(): Int {
        return R.layout.view_video_player
    }

    override fun init(context: Context, attrs: AttributeSet?) {
        player=DefaultVideoPlayer(context)
        initAnimator()
        // Forwards the decoded video dimensions to binding.textureView.setVideoSize.
        player.setOnVideoSizeChangedListener(object : VideoPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                binding.textureView.setVideoSize(
                    width,
                    height
                )
            }
        })
        binding.textureView.surfaceTextureListener = surfaceTextureListener
        player.setPlaybackListener(object : VideoPlayer.PlaybackListener {

            // The load-complete runnable fires first, then onPrepared and onLoadingEnd with
            // position; if play, showAndPlay or replay set pendingPlay before preparation
            // finished, playback starts here, though play still returns early under manualPause.
            override fun onPrepared() {
                invokeLoadCompleteListener()
                playerListener?.onPrepared(position)
                playerListener?.onLoadingEnd(position)
                if (pendingPlay) {
                    play()
                }
            }
        })
        player.setOnRenderingListener(object : VideoPlayer.OnRenderingListener {
            // Rendering start maps to onResume, progress to onProgress and seek to onSeek, each
            // with the current position.
            override fun onRenderingStart() {
                for (listener in listeners) {
                    listener.onResume(position)
                }
            }

            override fun onRenderingProgress() {
                for (listener in listeners) {
                    listener.onProgress(position)
                }
            }

            override fun onRenderingSeek() {
                for (listener in listeners) {
                    listener.onSeek(position)
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun reset() {
        player.reset()
        player.setSurface(surface)
    }

    /**
     * Volume is either fully off or fully on for both channels, with no levels in between.
     */
    fun setIsMute(isMute: Boolean) {
        if (isMute) {
            player.setVolume(0f, 0f)
        } else {
            player.setVolume(1f, 1f)
        }
    }

    fun setLoadCompleteListener(listener: Runnable) {
        this.loadCompleteListener = listener
    }

    fun setPlayerListener(listener: Listener) {
        this.playerListener = listener
    }

    fun setOnVideoPrepared(listener: OnVideoPreparedListener) {
        this.preparedListener = listener
    }

    /**
     * Theme and position are stored even when the URL is empty: playTheme(t, 3) with an empty URL
     * leaves theme = t and position = 3 but returns before onLoadingStart, so isPlaying no longer
     * short-circuits on a null theme.
     */
    fun playTheme(data: ThemeData, pos: Int) {
        theme = data
        position = pos
        var videoUrl = data.videoUrl
        if (videoUrl.isEmpty()) {
            return
        }
        cancelPendingTasks()
        // Runs on the main dispatcher because it touches the player and the overlay view;
        // onLoadingStart fires before the URL is resolved.
        AppScopes.DEFAULT.launch(Dispatchers.Main, block = {
            playerListener?.onLoadingStart(pos)
            videoUrl = UrlHelper.resolveUrl(videoUrl)
            player.reset()
            player.setSurface(surface)
            setIsMute(VideoItemView.isMuted())
            try {
                player.setDataSource(videoUrl)
                player.start()
                binding.overlay.visibility = GONE
            } catch (exception: Exception) {
                // A failure still runs the load-complete runnable, so it fires on both the
                // prepared and the failed path; only playTheme also reports onError.
                exception.printStackTrace()
                invokeLoadCompleteListener()
                playerListener?.onError()
            }
        })
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun cancelPendingTasks() {
        JobCanceller.cancelAll()
    }

    /**
     * Unlike play, this ignores manualPause when deciding to start, sets it from the argument, and
     * does not call notifyStart; the overlay is shown and faded in only when the player was not
     * already playing.
     */
    fun showAndPlay(manual: Boolean) {
        manualPause = manual
        pendingPlay = true
        if (!player.isPlaying()) {
            player.play()
            binding.overlay.visibility = VISIBLE
            fadeAnimator.start()
        }
    }

    override fun beforeInflate() {
        super.beforeInflate()
        binding =
            ViewVideoPlayerBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Clearing pendingPlay stops a later onPrepared from starting playback; when not playing, the
     * player resumes, the mute state is reapplied and the overlay is hidden.
     */
    fun resumePlayback() {
        if (manualPause) {
            return
        }
        pendingPlay = false
        if (!player.isPlaying()) {
            notifyPause()
            player.resume()
            setIsMute(VideoItemView.isMuted())
            cancelPendingTasks()
            binding.overlay.visibility = GONE
        }
    }

    /**
     * Leaves theme and position unchanged and never reports onLoadingStart or onError.
     */
    fun playUrl(url: String) {
        var videoUrl = url
        if (videoUrl.isEmpty()) {
            return
        }
        cancelPendingTasks()
        AppScopes.DEFAULT.launch(Dispatchers.Main, block = {
            videoUrl = UrlHelper.resolveUrl(videoUrl)
            player.reset()
            player.setSurface(surface)
            setIsMute(VideoItemView.isMuted())
            try {
                player.setDataSource(videoUrl)
                player.start()
                binding.overlay.visibility = GONE
            } catch (exception: Exception) {
                exception.printStackTrace()
                invokeLoadCompleteListener()
            }
        })
    }

    fun initAnimator() {
        // The first two holders animate from 4 to 0.8 to 1 and the third from 0 to 1, all on the
        // overlay, over 150 ms with acceleration.
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.overlay,
            PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 4f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 4f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 0f, 1f)
        ).apply {
            duration = 150
            interpolator = AccelerateInterpolator()
        }
    }

    /**
     * Same load sequence as playTheme, but position is kept and no loading-start or error callback
     * is sent.
     */
    fun loadTheme(data: ThemeData) {
        theme = data
        var videoUrl = data.videoUrl
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        cancelPendingTasks()
        AppScopes.DEFAULT.launch(Dispatchers.Main, block = {
            videoUrl = UrlHelper.resolveUrl(videoUrl)
            player.reset()
            player.setSurface(surface)
            setIsMute(VideoItemView.isMuted())
            try {
                player.setDataSource(videoUrl)
                player.start()
                binding.overlay.visibility = GONE
            } catch (exception: Exception) {
                exception.printStackTrace()
                invokeLoadCompleteListener()
            }
        })
    }

    fun release() {
        player.release()
        JobCanceller.clear()
    }

    /**
     * setPaused(true) only blocks resumption, since resumePlayback returns immediately, and it
     * does not pause the player; setPaused(false) clears the flag and resumes if the player is not
     * playing.
     */
    fun setPaused(paused: Boolean) {
        manualPause = paused
        resumePlayback()
    }

    val duration: Long
        get() = player.duration()

    /**
     * Reports false until some theme has been set, even if playUrl has started playback.
     */
    fun isPlaying(): Boolean {
        if (theme == null) {
            return false
        }
        return player.isPlaying()
    }

    private val surfaceTextureListener: TextureView.SurfaceTextureListener
        get() = object : TextureView.SurfaceTextureListener {
            // A new Surface wraps the texture each time it becomes available; if the constructor
            // throws, the stored surface keeps its old value.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                try {
                    this@VideoPlayerView.surface = Surface(surface)
                    player.setSurface(this@VideoPlayerView.surface)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
            }

            // The player is detached first; returning true lets the TextureView release the
            // SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player.setSurface(null)
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }

    /**
     * True only when data equals the current theme and the player is playing, so a paused copy of
     * the same theme returns false.
     */
    fun isSameTheme(data: ThemeData): Boolean {
        val current = theme ?: return false
        return if (data == current) {
            player.isPlaying()
        } else {
            false
        }
    }

    fun notifyStart() {
        for (listener in listeners) {
            listener.onStart()
        }
    }

    fun addListener(listener: PlaybackStateListener) {
        listeners.add(listener)
    }

    private fun invokeLoadCompleteListener() {
        loadCompleteListener?.run()
    }

    /**
     * Setting pendingPlay lets onPrepared retry if the player is not ready yet; onStart fires only
     * when the player was not already playing, so repeated calls do not duplicate it.
     */
    fun play() {
        if (manualPause) {
            return
        }
        pendingPlay = true
        if (!player.isPlaying()) {
            notifyStart()
            player.play()
        }
    }

    fun notifyPause() {
        for (listener in listeners) {
            listener.onPause()
        }
    }

    /**
     * The default of false clears any earlier manual pause; onPause fires even if the player was
     * already paused.
     */
    fun pause(manual: Boolean = false) {
        manualPause = manual
        player.pause()
        notifyPause()
    }

    /**
     * resume(false) keeps an existing manual pause, so it cannot override one; resume(true) clears
     * it before resuming.
     */
    fun resume(manual: Boolean) {
        if (manual) {
            manualPause = false
        }
        resumePlayback()
    }

    /**
     * Ignores both manualPause and isPlaying, so it always notifies start and calls play.
     */
    fun replay() {
        pendingPlay = true
        notifyStart()
        player.play()
    }

    interface PlaybackStateListener {
        fun onProgress(position: Int)
        fun onSeek(position: Int)
        fun onPause()
        fun onStart()
        fun onResume(position: Int)
    }

    /**
     * The index arguments receive the position stored by playTheme.
     */
    interface Listener {
        fun onLoadingStart(index: Int)
        fun onLoadingEnd(index: Int)
        fun onPrepared(index: Int)
        fun onCompletion()
        fun onError()
    }

    interface OnVideoPreparedListener
}
