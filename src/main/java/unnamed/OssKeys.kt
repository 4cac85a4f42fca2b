package unnamed

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils

/** The folder of this device's uploads under the token's object key. */
object ObjectKeyPrefix {
    fun prefix(): String = "/" + DeviceUtils.getAndroidID()
}

/** The file name suffix of an uploaded picture. */
object ImageFileSuffix {
    fun suffix(context: Context): String = ".jpg"
}
