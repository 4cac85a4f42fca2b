/*
 * Builds its screen in code from the launcher's intent extras: a full-screen VideoView with a set
 * button at the bottom centre. The video plays looped once prepared, and playback errors go to the
 * launcher's callback. The button records the same video for VideoWallpaperService and reports
 * success.
 */
package com.eltaria.wallpapersdk

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.eltaria.callmodule.R
import com.eltaria.wallpapersdk.service.VideoWallpaperService
import unnamed.WallpaperLauncher
import java.io.File

/** The wallpaper launcher's page: plays the video; its set button records it and answers the launcher's callback. */
class WallpaperPreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(WallpaperLauncher.EXTRA_PATH).orEmpty()
        // A local file that exists is used first; otherwise the URL extra is used, and with
        // neither extra the value is empty.
        val video = if (File(path).exists()) path else intent.getStringExtra(WallpaperLauncher.EXTRA_URL).orEmpty()
        val videoView = VideoView(this).apply {
            setVideoPath(video)
            // Looping is set on the prepared MediaPlayer, and playback starts only once it is
            // ready.
            setOnPreparedListener { it.isLooping = true; start() }
            // Sends the MediaPlayer error code as text. Returning true marks the error handled, so
            // VideoView shows no error dialog of its own.
            setOnErrorListener { _, what, _ -> WallpaperLauncher.callback?.onError(what.toString()); true }
        }
        val setButton = Button(this).apply {
            setText(R.string.wallpaper_set)
            setOnClickListener {
                // Only records the path for the service, which reads it when its surface is next
                // created; the wallpaper is not applied here.
                VideoWallpaperService.setVideoPath(this@WallpaperPreviewActivity, video)
                // A null callback means no success is reported, but the path has been recorded
                // anyway.
                WallpaperLauncher.callback?.onSuccess(this@WallpaperPreviewActivity)
            }
        }
        setContentView(FrameLayout(this).apply {
            addView(videoView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(setButton, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        })
    }
}
