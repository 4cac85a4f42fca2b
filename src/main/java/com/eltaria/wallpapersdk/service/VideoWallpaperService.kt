/*
 * Keeps the wallpaper's video path in private shared preferences, written by setVideoPath and read
 * by getVideoPath. Each engine reads that path when its surface is created and builds a
 * MediaPlayer for it. The player starts or pauses with visibility and is released with the
 * surface. A path recorded later takes effect only on the next surface. setWallpaper opens the
 * system picker for this service.
 */
package com.eltaria.wallpapersdk.service

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

/** The live wallpaper: plays the recorded video on the home screen, looping and muted. */
class VideoWallpaperService : WallpaperService() {

    /**
     * Each engine the system asks for gets its own player.
     */
    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            // With no recorded path the engine draws nothing and player stays null, so the later
            // callbacks do nothing.
            val path = getVideoPath(this@VideoWallpaperService) ?: return
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                setDataSource(path)
                isLooping = true
                setVolume(0f, 0f)
                // Preparation ends asynchronously; the player starts only if the wallpaper is
                // visible by then, otherwise the next onVisibilityChanged starts it.
                setOnPreparedListener { if (isVisible) it.start() }
                prepareAsync()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            player?.run { if (visible) start() else pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Released together with the surface it draws into; the next surface creates a new
            // player.
            player?.release()
            player = null
        }
    }

    companion object {
        /**
         * File and key shared by the setter and getter; renaming either loses a path already
         * recorded.
         */
        private const val PREFS = "video_wallpaper"
        private const val KEY_PATH = "path"

        /** Records the video (a file or an address) that the wallpaper plays. */
        @JvmStatic
        fun setVideoPath(context: Context, path: String) =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply()

        /**
         * Null when no path has been recorded yet.
         */
        @JvmStatic
        fun getVideoPath(context: Context): String? = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PATH, null)

        /** Opens the system's preview of this live wallpaper, where the user applies it. */
        @JvmStatic
        fun setWallpaper(context: Context) {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(context, VideoWallpaperService::class.java))
            // A context outside an Activity, such as a service or application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
