/*
 * A Glide transformation whose corner radius is set after construction. The radius takes part in
 * equality, the hash and the disk cache key, so different radii are cached separately.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds the corners of the picture by a radius set after construction. */
class RoundedCornersTransform2 : BitmapTransformation() {
    private var radius = 0

    /**
     * Set this before loading, since the cache key and equality read the current radius.
     */
    fun setRadius(radius: Int) {
        this.radius = radius
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("RoundedCornersTransform2$radius").toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform2 && other.radius == radius

    /**
     * For example, radius 8 hashes to 39.
     */
    override fun hashCode() = 31 + radius
}
