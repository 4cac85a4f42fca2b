package com.eltaria.callmodule.data.repository

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import com.eltaria.callmodule.data.model.ThemeData
import unnamed.ThemeRepository

/** The call show's files from the server. */
class CallShowRepository {

    /** Downloads [url] to the file at [path]; emits the file, or null when the download fails. */
    fun downloadVideo(url: String, path: String): Flow<File?> = callbackFlow {
        val file = File(path)
        DownloadTask.Builder(url, file.parentFile!!).setFilename(file.name).build().enqueue(object : DownloadListener2() {
            override fun taskStart(task: DownloadTask) {}

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                trySend(if (cause == EndCause.COMPLETED) task.file else null)
                close()
            }
        })
        awaitClose()
    }

    /** No longer keeps [theme]. */
    suspend fun deleteTheme(theme: ThemeData) {
        ThemeRepository.getBox().remove(theme)
    }
}
