/*
 * Receives the downloaded video file and copies it into the external DCIM folder under a name
 * built from the theme id, reporting through downloadLiveData. A null file posts false with a long
 * toast, a failed copy posts false with a short toast, and an existing or newly copied file posts
 * true.
 */
package com.eltaria.callmodule.vm

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StringDecoder

class DownloadVideoInAlbumCollector(private val model: ThemeShowViewModel, private val activity: FragmentActivity) : FlowCollector<File?> {
    override suspend fun emit(value: File?) {
        value?.let {
            val destFile = File(
                PathUtils.getExternalDcimPath(),
                StringDecoder.decode("") + model.theme?.id + StringDecoder.decode("")
            )
            // A file already at the destination counts as success, so there is no copy and no
            // broadcast.
            if (destFile.exists()) {
                model.downloadLiveData.postValue(true)
            } else {
                if (FileUtils.copy(it.absolutePath, destFile.absolutePath)) {
                    // Only after a successful copy does the activity send a broadcast whose intent
                    // data URI is built from the destination path.
                    val intent = Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + destFile.absolutePath))
                    activity.sendBroadcast(intent)
                    model.downloadLiveData.postValue(true)
                } else {
                    model.downloadLiveData.postValue(false)
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        } ?: run {
            // A null emission posts false and shows a long toast.
            model.downloadLiveData.postValue(false)
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

}
