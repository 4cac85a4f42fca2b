/*
 * Downloads a theme's video and applies it as the call show, reporting the outcome as a boolean
 * through callback. downloadAndSetCallShow checks permission, downloadVideo collects the
 * repository download on the IO dispatcher, and handleDownloadedFile copies the file into the
 * ringtone location. That file is then set as a video ringtone directly, or through the ordinary
 * ringtone path when that is unsupported, and the theme is saved as current. As a lifecycle
 * observer, onResume rechecks the ringtone on Xiaomi devices after a file has been handled,
 * comparing the system ringtone's file name with the one recorded. The calls share the fields
 * themeData, downloading, ringtoneName and shouldSaveSetting, so themeData must be set before
 * downloadVideo runs.
 */
package com.eltaria.callmodule.helper

import android.content.Context
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RomUtils
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import com.eltaria.callmodule.data.repository.CallShowRepository
import com.eltaria.callmodule.permission.CallshowPermissionManager
import com.eltaria.callmodule.util.SystemUtil
import com.eltaria.callmodule.util.videoringtone.MiuiSetVideoRingtone
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdManager2
import unnamed.FileHelper
import unnamed.FormatUtils
import unnamed.PermissionPreferences
import unnamed.StringDecoder
import unnamed.ThemeRepository
import unnamed.VideoDownloader
import unnamed.VideoFileStore

/**
 * 处理来电秀设置流程的辅助类
 */
class CallShowSettingHelper : DefaultLifecycleObserver {

    /**
     * Set by downloadAndSetCallShow and read by downloadVideo, which reports false when it is
     * still null.
     */
    private var themeData: ThemeData? = null
    private val repository = CallShowRepository()
    /**
     * Receives false on denied permission, a null file, a failed copy, a failed direct set or a
     * mismatched ringtone name, and true otherwise.
     */
    var callback: ((Boolean) -> Unit)? = null

    // 记录是否已通过视频铃声方式修改铃声
    private var ringtoneChanged = false

    /**
     * Cleared once a direct video ringtone set succeeds, after which applyVideoSettings and the
     * fallback branch skip the ordinary ringtone steps.
     */
    private var shouldSaveSetting = true

    /**
     * Set by handleDownloadedFile and cleared only inside the onResume query callback, so the
     * query repeats on each resume until a result arrives.
     */
    private var downloading = false
    /**
     * Name of the video file handed to VideoRingtoneHelper, compared in onResume with the file
     * name of the system ringtone path.
     */
    private var ringtoneName = ""

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        getContext(owner)?.let { context ->
            if (downloading) {
                if (RomUtils.isXiaomi()) {
                    if (VideoRingtoneHelper.isSupported(context)) {
                        // Example: if ringtoneName is "a.mp4" and the queried path ends in
                        // "/a.mp4", callback gets true; any other name, an empty path or an empty
                        // ringtoneName gives false.
                        MiuiSetVideoRingtone.queryRingtone(context) { result, path ->
                            downloading = false
                            if (!TextUtils.isEmpty(path) && ringtoneName.isNotEmpty()) {
                                val fileName = File(path!!).name
                                if (ringtoneName == fileName) {
                                    callback?.invoke(true)
                                } else {
                                    callback?.invoke(false)
                                }
                                ringtoneChanged = false
                            } else {
                                callback?.invoke(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载并设置视频来电秀
     */
    fun downloadAndSetCallShow(
        activity: FragmentActivity,
        videoUrl: String,
        themeData: ThemeData
    ) {
        // Stored before the permission check because downloadVideo reads this field rather than
        // taking a parameter.
        this.themeData = themeData
        // 检查权限后继续
        CallshowPermissionManager.checkAndRequestPermission(activity, videoUrl) { hasPermission ->
            if (hasPermission) {
                downloadVideo(activity)
            } else {
                callback?.invoke(false)
            }
        }
    }

    /**
     * Returns null for owners that are neither an activity nor a fragment, and onResume then does
     * nothing.
     */
    private fun getContext(owner: LifecycleOwner): Context? {
        if (owner is FragmentActivity) {
            return owner
        } else if (owner is Fragment) {
            // requireContext throws if the fragment is not attached at resume time.
            return owner.requireContext()
        }
        return null
    }

    /**
     * Sets the theme's ringtone file through SystemUtil and starts VideoDownloader for the theme's
     * video URL only when that succeeds; it does nothing while shouldSaveSetting is false.
     */
    private fun applyVideoSettings(activity: FragmentActivity, theme: ThemeData) {
        if (shouldSaveSetting) {
            AdManager2.trackEvent(StringDecoder.decode(""), theme.title)
            val result = SystemUtil.setRingtoneFromFile(activity, theme.ringtone)
            if (result) {
                VideoDownloader.download(theme.videoUrl)
            }
        }
    }

    private fun downloadVideo(activity: FragmentActivity): Job {
        // Runs on the IO dispatcher in the activity's lifecycle scope, so the work is cancelled
        // when the activity is destroyed.
        return activity.lifecycleScope.launch(Dispatchers.IO) {
            if (themeData == null) {
                callback?.invoke(false)
                return@launch
            }

            if (!themeData!!.isVideo) return@launch

            val url = themeData!!.videoUrl
            val savePath = FormatUtils.getVideoPath(themeData!!.id)

            // Each file emitted by the download flow is handled in turn on this coroutine.
            repository.downloadVideo(url, savePath).collect { file ->
                handleDownloadedFile(activity, themeData!!, file)
            }
        }
    }

    @WorkerThread
    fun handleDownloadedFile(activity: FragmentActivity, theme: ThemeData, file: File?) {
        // Raised before the null check, so onResume still runs its query when the file is null.
        downloading = true
        file?.let { videoFile ->
            val fileName = FormatUtils.getVideoName(theme.id)
            val videoPath = FormatUtils.getRingtonePath()

            // Clears both target paths first so a stale file cannot satisfy the existence check
            // below.
            FileHelper.deleteFile(fileName)
            FileHelper.deleteFile(videoPath)

            val localPath = videoFile.absolutePath
            val copySuccess = VideoFileStore.saveVideoFile(localPath, fileName, videoPath)
            //将文件重命名
            val file = File(videoPath)
            // If nothing exists at videoPath after the copy, the first file in the ringtone
            // directory whose path contains videoPath is renamed to it, and return@let ends the
            // scan.
            if (!file.exists()) {
                File(FormatUtils.getRingtoneDir()).let {
                    if (it.listFiles()?.isNotEmpty() == true) {
                        it.listFiles()!!.forEach { openFile ->
                            if (openFile.absolutePath.contains(videoPath)) {
                                openFile.renameTo(file)
                                return@let
                            }
                        }
                    }
                }
            }
            // Decided by the copy result alone, so a successful rename above does not change the
            // outcome.
            if (!copySuccess) {
                callback?.invoke(false)
            } else {
                // 检查是否支持直接设置视频铃声
                if (VideoRingtoneHelper.isSupported(activity)) {
                    // Recorded before the asynchronous set so that onResume can compare names when
                    // the user returns.
                    ringtoneChanged = true
                    ringtoneName = videoFile.name
                    // 直接设置视频铃声
                    VideoRingtoneHelper.setVideoRingtone(activity, videoFile.absolutePath) { success ->
                        if (success) {
                            shouldSaveSetting = false
                        }
                        // The theme is saved as current whether or not the direct set succeeded;
                        // only the callback value differs.
                        saveCurrentTheme(theme)
                        callback?.invoke(success)
                    }
                } else {
                    // 不支持时通过普通铃声方式设置
                    if (shouldSaveSetting) {
                        // Points the theme's ringtone at the copied file's name before
                        // applyVideoSettings uses it.
                        theme.ringtone = fileName
                        applyVideoSettings(activity, theme)
                        PermissionPreferences.putValue(StringDecoder.decode(""), theme.title)
                    }
                    saveCurrentTheme(theme)
                    // This branch reports true even if applyVideoSettings could not set the
                    // ringtone.
                    callback?.invoke(true)
                }
            }
        } ?: run {
            callback?.invoke(false)
        }
    }

    fun saveCurrentTheme(theme: ThemeData) {
        // Removes stored themes flagged as current before putting this one, so this theme replaces
        // any earlier current theme.
        ThemeRepository.getBox().query().equal(ThemeData_.isCurrentTheme, true).build().remove()
        theme.isCurrentTheme = true
        theme.isTheme = true
        theme.isVideoDownloadSuccess = true
        ThemeRepository.getBox().put(theme)
    }
}
