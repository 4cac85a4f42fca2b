/*
 * Chooses a vendor path for setting a video ringtone from the ROM that RomUtils detects, and
 * reports whether that path is usable. Xiaomi is tested first, so a device that also matches the
 * Huawei branch takes the Xiaomi path. On Xiaomi, support depends on a version read through
 * execCommand and judged by isOldMiuiVersion.
 */
package com.eltaria.callmodule.util.videoringtone

import android.content.Context

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils

import unnamed.HuaweiVideoRingtone
import unnamed.PermissionRomConfig
import unnamed.StringDecoder

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object VideoRingtoneHelper {
    /**
     * 判断Miui系统是否是老版本
     */
    fun isOldMiuiVersion(): Boolean {
        // Every V or v in the first output line becomes a space, then the line is trimmed; null
        // becomes an empty string. Example: V130 gives 130, below 140, so true.
        val miuiVersionCode = execCommand(StringDecoder.decode(""))
            ?.run { replace('V', ' ', true) }?.trim() ?: ""
        return try {
            miuiVersionCode.toInt() < 140
        } catch (e: NumberFormatException) {
            // Unparsable output, including an empty string or a dotted value such as 12.5, counts
            // as an old version.
            true
        }
    }

    /**
     * 设置视频彩铃
     * @param context 上下文
     * @param filePath 文件路径
     * @param block 设置结果
     */
    fun setVideoRingtone(context: Context, filePath: String, block: (Boolean) -> Unit) {
        // Checked before any ROM detection, so a missing file fails without querying or launching
        // anything.
        if (!FileUtils.isFileExists(filePath)) {
            block(false)
            return
        }
        when {
            RomUtils.isXiaomi() -> {
                MiuiSetVideoRingtone.update(context, filePath, block)
            }

            RomUtils.isHuawei() || PermissionRomConfig.isSupportedRom() -> {
                HuaweiVideoRingtone.setRingtone(context, filePath, block)
            }

            else -> {
                block(false)
            }
        }
    }

    /**
     * 执行Linux命令并返回内容
     * @param command 命令内容
     * @return 命令返回的结果字符串
     */
    fun execCommand(command: String): String? {
        var reader: BufferedReader? = null
        try {
            val process =
                Runtime.getRuntime().exec(StringDecoder.decode("") + command)
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line: String? = reader.readLine()
            reader.close()
            return line
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 判断当前系统是否支持设置视频彩铃
     * miui上查询视频彩铃表后根据miui的版本来判断
     */
    fun isSupported(context: Context): Boolean {
        val supported = when {
            RomUtils.isXiaomi() -> {
                //先去查询miui的视频彩铃表
                var canUseMiuiVideoRingtone = false
                MiuiSetVideoRingtone.queryRingtone(context = context) { isOK, _ ->
                    canUseMiuiVideoRingtone = isOK
                }
                //最终结果由miui的版本决定
                canUseMiuiVideoRingtone = isOldMiuiVersion()
                canUseMiuiVideoRingtone
            }

            RomUtils.isHuawei() || PermissionRomConfig.isSupportedRom() -> {
                try {
                    // Any exception from the Huawei check is reported as unsupported.
                    HuaweiVideoRingtone.isSupported()
                } catch (e: Exception) {
                    false
                }
            }

            else -> {
                false
            }
        }
        return supported
    }
}
