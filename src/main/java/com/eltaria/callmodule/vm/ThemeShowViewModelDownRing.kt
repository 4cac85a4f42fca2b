/*
 * Suspends while the repository downloads the current theme's video to a path derived from its id,
 * passing every emitted file to a ThemeShowViewModelDownRingCollector that reports the ringtone
 * outcome back to the view model.
 */
package com.eltaria.callmodule.vm

import com.eltaria.callmodule.data.repository.CallShowRepository
import unnamed.FormatUtils

suspend fun downRingTask(themeShowViewModel: ThemeShowViewModel) {
    // theme is lateinit; nothing to download before it has been set
    try {
        themeShowViewModel.theme
    } catch (e: UninitializedPropertyAccessException) {
        return
    }
    val themeRepository: CallShowRepository = themeShowViewModel.repository
    themeRepository.downloadVideo(
        themeShowViewModel.theme.videoUrl, FormatUtils.getVideoPath(themeShowViewModel.theme.id)
    )
        .collect(ThemeShowViewModelDownRingCollector(themeShowViewModel))
}
