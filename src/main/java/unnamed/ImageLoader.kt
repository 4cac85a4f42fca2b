package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestOptions
import java.security.MessageDigest

/** The image loader is Glide. */
typealias ImageLoader = Glide

typealias CacheStrategy = DiskCacheStrategy

typealias CenterCropTransform = CenterCrop

typealias RoundedCornersTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners

typealias ImageTransition<R> = Transition<R>

/** A target that takes the loaded resource and has no view to clear. */
abstract class ResourceTarget<T> : com.bumptech.glide.request.target.CustomTarget<T>() {
    override fun onLoadCleared(placeholder: Drawable?) {}
}

typealias ImageTarget<T> = ResourceTarget<T>

typealias CustomTarget<T> = ResourceTarget<T>

typealias BitmapTarget<T> = ResourceTarget<T>

/** Request options with Glide's defaults. */
object CacheOptions {
    @JvmStatic
    fun defaults() = RequestOptions()

    /** The colour shown behind the cover of the theme at [position] while it loads: a hue per position. */
    @JvmStatic
    fun colorFor(position: Int) = Color.HSVToColor(floatArrayOf(position * 47f % 360, 0.4f, 0.4f))
}

object ImageOptions {
    @JvmStatic
    fun defaults() = RequestOptions()

    /** The placeholder of a picture that is still loading. */
    fun options() = ColorDrawable(Color.DKGRAY)
}

/** Rounds the corners of the picture by a radius set after construction. */
class RoundedCornersTransform2 : BitmapTransformation() {
    private var radius = 0

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("RoundedCornersTransform2$radius").toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform2 && other.radius == radius

    override fun hashCode() = 31 + radius
}

/** A Glide target bound to a view. */
typealias ViewBitmapTarget<V, Z> = com.bumptech.glide.request.target.CustomViewTarget<V, Z>

typealias Transition<R> = com.bumptech.glide.request.transition.Transition<R>
