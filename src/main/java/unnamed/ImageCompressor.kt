package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Compresses pictures into JPEG files of a folder, one file a picture (as Luban does); a picture of at most the
 * maximum size (KB) is kept as it is.
 */
class ImageCompressor private constructor(private val context: Context) {
    private var maxSize = 100
    private var targetDir: String? = null
    private val paths = ArrayList<String>()

    fun setMaxSize(kb: Int) = apply { maxSize = kb }

    fun setTargetDir(dir: String) = apply { targetDir = dir }

    fun load(path: String) = apply { paths.add(path) }

    fun get(): List<File?> = paths.map { compress(File(it)) }

    private fun compress(file: File): File? {
        if (!file.isFile) return null
        if (file.length() <= maxSize * 1024L) return file
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1600) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        val out = File(targetDir ?: context.cacheDir.path, "${System.currentTimeMillis()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return out
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = ImageCompressor(context)
    }
}
