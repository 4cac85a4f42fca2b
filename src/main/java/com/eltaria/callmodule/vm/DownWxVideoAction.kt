/*
 * Records the current theme, downloads its video to a path keyed by the theme id, and passes each
 * emitted result to ThemeShowViewModelWxVideoCollector; it does nothing without a theme.
 */
package com.eltaria.callmodule.vm

import unnamed.FormatUtils

/**
 * 执行逻辑 downWxVideo
 */
class DownWxVideoAction(private val model: ThemeShowViewModel) {
    suspend fun run() {
        if (!model.hasTheme()) return
        val t = model.theme
        FormatUtils.recordTheme(t)
        model.repository.downloadVideo(
            t.videoUrl,
            FormatUtils.getVideoPath(t.id),
        ).collect(ThemeShowViewModelWxVideoCollector(model))
    }
}
