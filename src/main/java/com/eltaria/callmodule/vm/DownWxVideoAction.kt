package com.eltaria.callmodule.vm

import unnamed.FormatUtils

/**
 * 执行逻辑 downWxVideo
 */
class DownWxVideoAction(private val model: ThemeShowViewModel) {
    suspend fun run() {
        val t = model.theme ?: return
        FormatUtils.recordTheme(t)
        model.repository.downloadVideo(
            t.videoUrl,
            FormatUtils.videoFileName(t.id),
        ).collect(DownWxVideoCollector(model))
    }
}
