package unnamed

import android.os.Environment
import com.calvevan.major.base.utils.CommonApp
import java.io.File
import com.eltaria.callmodule.data.model.ThemeData
import java.text.DecimalFormat

/** Formats of the app's values. */
object FormatUtils {

    /** Where the video of theme [id] is kept. */
    @JvmStatic
    fun getVideoPath(id: String) = File(CommonApp.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "$id.mp4").path

    /** Where the picture of theme [id] is kept. */
    @JvmStatic
    fun getImagePath(id: String) = File(CommonApp.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$id.jpg").path

    /** The ringtone copy of the video of theme [id]. */
    @JvmStatic
    fun getVideoName(id: String) = File(getRingtoneDir(), "$id.mp4").path

    /** The video ringtone of the call show. */
    @JvmStatic
    fun getRingtonePath() = File(getRingtoneDir(), "callshow.mp4").path

    @JvmStatic
    fun getRingtoneDir() = CommonApp.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)!!.path

    /** The video of the theme set as the call show. */
    @JvmStatic
    fun getDefaultVideoPath() = ThemeRepository.getCurrentTheme()?.let { getVideoPath(it.id) } ?: ""

    /** Where the video wallpaper made from the theme titled [title] is kept. */
    @JvmStatic
    fun getWallpaperPath(title: String) = File(CommonApp.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "wallpaper/$title.mp4").path

    /** [name] as a file name: without the characters that file names may not hold. */
    @JvmStatic
    fun formatFileName(name: String) = name.replace(Regex("[\\\\/:*?\"<>|]"), "_")

    private var selectedTheme: ThemeData? = null

    /** The theme being set, until its setting ends. */
    @JvmStatic
    fun getSelectedTheme() = selectedTheme

    @JvmStatic
    fun recordTheme(theme: ThemeData?) {
        selectedTheme = theme
    }

    @JvmStatic
    fun getDefaultImagePath() = ThemeRepository.getCurrentTheme()?.let { getImagePath(it.id) } ?: ""
    private val likedThemes = mutableListOf<ThemeData>()

    /** The themes the user liked, as last loaded. */
    @JvmStatic
    fun likeThemes(): MutableList<ThemeData> = likedThemes

    object Formats {
        /** One decimal place, for counts shown in units of ten thousand. */
        @JvmStatic
        fun getDecimalFormat(): DecimalFormat? = DecimalFormat("0.#")

        /** The list type of the recommended themes. */
        @JvmStatic
        fun listTypeValue() = StringDecoder.decode("")
    }
}
