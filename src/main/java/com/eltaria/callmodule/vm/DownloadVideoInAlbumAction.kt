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
        val t = model.theme
        if (t == null) {
            model.downloadLiveData.postValue(false)
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        if (!t.isVideo()) {
            return
        }

        model.repository.downloadVideo(
            t.videoUrl,
                if (model.contactList.isEmpty()) {
                FormatUtils.videoFileName(t.id)
            } else {
                FormatUtils.wallpaperFileName(t.id)
            }
        ).collect(DownloadVideoInAlbumCollector(model, activity))
    }

}
