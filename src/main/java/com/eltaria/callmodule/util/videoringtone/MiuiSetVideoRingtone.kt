/*
 * Finds out whether a system content table can be read and, if so, launches a component to apply a
 * video ringtone file on Xiaomi devices. update calls queryRingtone first, whose callback runs
 * synchronously. The intent is launched only when that query succeeds; every failure path gives
 * the caller's block false.
 */
package com.eltaria.callmodule.util.videoringtone

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import unnamed.StringDecoder

object MiuiSetVideoRingtone {

    @JvmField
    val RINGTONE_KEY = StringDecoder.decode("")
    /**
     * Parsed with Uri.parse as the content URI that queryRingtone reads.
     */
    @JvmField
    val RINGTONE_URI = StringDecoder.decode("")

    /**
     * 查询miui的视频彩铃表
     *
     * 查询成功时回调true以及表中最后一条记录的值，查询失败时回调false
     */
    fun queryRingtone(context: Context, function: (Boolean, String?) -> Unit) {
        try {
            context.contentResolver
                .query(Uri.parse(RINGTONE_URI), null, null, null, null)
                ?.use { cursor ->
                    var ringtone = ""
                    // Walks every row and keeps only the last row's value, so with no rows the
                    // callback gets an empty string, not null.
                    if (cursor.moveToFirst()) {
                        do {
                            ringtone = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))
                        } while (cursor.moveToNext())
                    }
                    function.invoke(true, ringtone)
                    // Non-local return out of queryRingtone: use has already closed the cursor,
                    // and the false callback below is skipped.
                    return
                }
            // Reached only when query returned null.
            function.invoke(false, null)
        } catch (e: Exception) {
            e.printStackTrace()
            function.invoke(false, null)
        }
    }

    /**
     * 设置Miui系统的视频彩铃
     */
    fun update(activity: Context, filePath: String, block: (Boolean) -> Unit) {
        queryRingtone(activity) { isOK, ringtone ->
            if (isOK) {
                try {
                    val intent = Intent(StringDecoder.decode(""))
                    intent.component = ComponentName(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    intent.addCategory(StringDecoder.decode(""))
                    intent.putExtra(StringDecoder.decode(""), filePath)
                    intent.putExtra(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    intent.putExtra(StringDecoder.decode(""), 2)
                    // Only ActivityNotFoundException is caught here; other exceptions from
                    // startActivity propagate to the caller.
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    block.invoke(false)
                }
            }
            else {
                block.invoke(false)
            }
        }
    }
}
