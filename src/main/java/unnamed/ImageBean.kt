package unnamed

import android.content.Context
import android.provider.MediaStore

/**
 * A cell of the picture grid: an album picture (type 1, its file path), the take-photo cell (type 2) or a sample
 * face (type 3, whose one string names its gender).
 */
data class ImageBean(val path: String, val type: Int = 1, val id: Long = 0) {
    val url: String get() = path

    val gender: String get() = path

    fun viewType() = type
}

/** The pictures of the device's albums, newest first. */
class ImageRepository {
    fun loadImages(context: Context): List<ImageBean> {
        val images = mutableListOf<ImageBean>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) images.add(ImageBean(cursor.getString(1), 1, cursor.getLong(0)))
        }
        return images
    }
}
