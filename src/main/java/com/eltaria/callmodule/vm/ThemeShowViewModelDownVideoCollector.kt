/*
 * Handles a finished theme video download. It saves the file through VideoFileStore, tries to make
 * sure the ring file exists, and then applies the theme. If VideoRingtoneHelper reports support,
 * the video is set as a video ringtone and the result comes from its callback. Otherwise the theme
 * is written into the ThemeData box once per selected contact, or saved as the current theme when
 * no contacts are selected. Results reach observers through setThemeLiveData; a null file or a
 * failed save posts false.
 */
package com.eltaria.callmodule.vm

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import com.eltaria.callmodule.util.SystemUtil
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import com.calvevan.major.base.utils.CommonApp
import io.objectbox.query.QueryBuilder
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FormatUtils
import unnamed.LogHelper
import unnamed.PermissionPreferences
import unnamed.VideoFileStore
import unnamed.StringDecoder
import unnamed.ThemeRepository

class ThemeShowViewModelDownVideoCollector(
    private val themeShowViewModel: ThemeShowViewModel,
    private val context: Context,
) : FlowCollector<File?> {
    override suspend fun emit(value: File?) {
        if (value != null) {
            // Derived from the theme id. The video is saved under this name, and it is later
            // recorded as the ringtone for contacts or for the shared theme.
            val mp4Path = FormatUtils.getVideoName(themeShowViewModel.theme.id)
            // With no contacts selected this is the shared ringtone path; otherwise it equals
            // mp4Path.
            val ringPath =
                if (themeShowViewModel.contactList.isEmpty()) FormatUtils.getRingtonePath()
                else FormatUtils.getVideoName(
                    themeShowViewModel.theme.id
                )
            LogHelper.log(mp4Path)
            LogHelper.log(ringPath)
            val downSuccess = VideoFileStore.saveVideoFile(
                if (themeShowViewModel.contactList
                        .isEmpty()
                ) FormatUtils.getVideoPath(
                    themeShowViewModel.theme.id
                ) else FormatUtils.getVideoPath(themeShowViewModel.theme.id), mp4Path, ringPath
            )

            // if the ring file is missing, rename the first file in the video folder whose path contains it
            val ringFile = File(ringPath)
            if (!ringFile.exists()) {
                val ringDir = File(FormatUtils.getRingtoneDir())
                // listFiles returns null for a missing or unreadable directory, so the search runs
                // only when entries exist.
                val files = ringDir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (c in ringDir.listFiles()!!) {
                        // This is a substring test on the absolute path. The first listed match is
                        // renamed, and File.listFiles gives no guaranteed order.
                        if (c.absolutePath.contains(ringPath)) {
                            c.renameTo(ringFile)
                            break
                        }
                    }
                }
            }

            if (!downSuccess) themeShowViewModel.setThemeLiveData.postValue(false) else {
                if (VideoRingtoneHelper.isSupported(context)) {
                    themeShowViewModel.setHasMore(true)
                    // The callback saves the current theme and posts isSuccess whether or not the
                    // call worked. Success also clears hasNext, the flag the fallback branch
                    // checks before it assigns ringtones.
                    VideoRingtoneHelper.setVideoRingtone(context, value.absolutePath) { isSuccess: Boolean ->
                        StringDecoder.decode("") + isSuccess
                        if (isSuccess) themeShowViewModel.setHasNext(false)
                        themeShowViewModel.saveCurrentTheme()
                        themeShowViewModel.setThemeLiveData.postValue(isSuccess)
                    }
                } else {
                    if (!themeShowViewModel.contactList.isEmpty()) {
                        for (c in themeShowViewModel.contactList) {
                            // Each contact gets its own copy. Setting entityId to 0 makes
                            // ObjectBox insert a new row instead of updating the original theme.
                            val themeData: ThemeData = themeShowViewModel.theme.clone()
                            themeData.entityId = 0
                            themeData.phoneNumber = c.phoneNum
                            themeData.isVideoDownloadSuccess = true

                            // Ringtones are assigned only while hasNext is true. A failed
                            // setContactRingtone shows a toast, yet the copy still records
                            // mp4Path.
                            if (themeShowViewModel.isHasNext()) {
                                if (!SystemUtil.setContactRingtone(
                                        CommonApp.getInstance().context,
                                        mp4Path,
                                        c.contactId
                                    )
                                ) {
                                    ToastUtils.showLong(StringDecoder.decode(""))
                                }
                                themeData.ringtone = mp4Path
                            }
                            // Rows with the same phone number, compared case-insensitively, are
                            // removed first, so each number keeps one theme row. If two contacts
                            // share a number, only the later put survives.
                            ThemeRepository.getBox().query()
                                .equal(
                                    ThemeData_.phoneNumber,
                                    themeData.phoneNumber,
                                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                                )
                                .build().remove()
                            themeData.isTheme = true
                            ThemeRepository.getBox().put(themeData)
                        }
                    } else {
                        if (themeShowViewModel.isHasNext()) {
                            themeShowViewModel.theme.ringtone = mp4Path
                            PermissionPreferences.putValue(
                                StringDecoder.decode(""),
                                themeShowViewModel.theme.title
                            )
                        }
                        themeShowViewModel.saveCurrentTheme()
                    }
                    themeShowViewModel.setThemeLiveData.postValue(true)
                }
            }
        } else {
            themeShowViewModel.setThemeLiveData.postValue(false)
        }
    }
}
