package unnamed

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import java.io.File

/** Fetches a theme's video into the app's video folder in the background. */
object VideoDownloader {
    @JvmStatic
    fun download(url: String) {
        DownloadTask.Builder(url, File(FormatUtils.getVideoPath("")).parentFile!!).build().enqueue(object : DownloadListener2() {
            override fun taskStart(task: DownloadTask) {}

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {}
        })
    }
}
