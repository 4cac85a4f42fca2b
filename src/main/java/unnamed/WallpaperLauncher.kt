package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eltaria.wallpapersdk.WallpaperPreviewActivity

/** Opens the preview of a video wallpaper for result; the preview answers [Callback]. */
object WallpaperLauncher {
    const val EXTRA_PATH = "path"
    const val EXTRA_URL = "url"

    internal var callback: Callback? = null

    interface Callback {
        fun onSuccess(activity: Activity?)
        fun onError(msg: String?)
    }

    /** [path]: the downloaded video; [url]: where it comes from, played when the file is missing. */
    @JvmStatic
    fun launch(path: String, url: String, fragment: Fragment, requestCode: Int, cb: Callback) {
        callback = cb
        val intent = Intent(fragment.requireContext(), WallpaperPreviewActivity::class.java)
            .putExtra(EXTRA_PATH, path)
            .putExtra(EXTRA_URL, url)
        fragment.startActivityForResult(intent, requestCode)
    }
}
