package com.eltaria.callmodule.helper

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.BitmapFactory
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.repository.CallShowRepository
import com.eltaria.wallpapersdk.service.VideoWallpaperService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.FormatUtils

/** Sets a theme as the wallpaper: its picture as the still one, or its video as the live one. */
class WallpaperSettingHelper {
    private var resultCallback: ((Boolean) -> Unit)? = null

    fun setResultCallback(callback: (Boolean) -> Unit) {
        resultCallback = callback
    }

    /** Downloads the theme's video or picture, then applies it; the result callback is told whether it could. */
    fun setWallpaper(activity: Activity, scope: CoroutineScope, source: String, theme: ThemeData, isVideo: Boolean) {
        scope.launch(Dispatchers.IO) {
            val file = if (isVideo) {
                CallShowRepository().downloadVideo(theme.videoUrl, FormatUtils.getWallpaperPath(theme.id)).first()
            } else {
                CallShowRepository().downloadVideo(theme.detailCoverUrl, FormatUtils.getImagePath(theme.id)).first()
            }
            val success = file != null && try {
                if (isVideo) {
                    VideoWallpaperService.setVideoPath(activity, file.path)
                    VideoWallpaperService.setWallpaper(activity)
                } else {
                    WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(file.path))
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            resultCallback?.invoke(success)
        }
    }
}
