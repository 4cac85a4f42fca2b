/*
 * Caches videos in the video folder of the app's cache, naming each file by the MD5 of its
 * address. preload queues a download to that file. resolveUrl returns the local path once the
 * download has completed, and the address itself until then.
 */
package unnamed

import com.calvevan.major.base.utils.CommonApp
import com.blankj.utilcode.util.EncryptUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import java.io.File

/** The video cache: [preload] fetches a video ahead of its page, [resolveUrl] then plays the fetched file. */
object UrlHelper {
    /**
     * This is a getter, so the folder path is built from the app context on every use.
     */
    private val dir get() = File(CommonApp.getInstance().context.cacheDir, "video").path

    private fun fileName(url: String) = EncryptUtils.encryptMD5ToString(url)

    fun resolveUrl(url: String): String =
        if (StatusUtil.isCompleted(url, dir, fileName(url))) File(dir, fileName(url)).path else url

    fun preload(url: String) {
        if (url.isEmpty()) return
        DownloadTask.Builder(url, dir, fileName(url)).build().enqueue(object : DownloadListener2() {
            override fun taskStart(task: DownloadTask) {}

            // Both listener methods are empty, so a failed download only means that resolveUrl
            // keeps returning the remote address.
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {}
        })
    }
}
