/*
 * Starts the download that saves the current theme's video to the album and hands each result to
 * DownloadVideoInAlbumCollector, which posts the outcome on downloadLiveData.
 */
package com.eltaria.callmodule.vm

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import unnamed.FormatUtils
import unnamed.StringDecoder

/**
 * 执行逻辑 downloadVideoInAlbum
 */
class DownloadVideoInAlbumAction(
    private val model: ThemeShowViewModel,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        // Without a theme, observers get false and a short toast appears.
        if (!model.hasTheme()) {
            model.downloadLiveData.postValue(false)
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        val t = model.theme
        // A theme that is not a video returns without posting anything.
        if (!t.isVideo) {
            return
        }

        model.repository.downloadVideo(
            t.videoUrl,
                if (model.contactList.isEmpty()) {
                FormatUtils.getVideoPath(t.id)
            } else {
                FormatUtils.getWallpaperPath(t.id)
            }
        ).collect(DownloadVideoInAlbumCollector(model, activity))
    }

}
