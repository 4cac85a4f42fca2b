package unnamed

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import com.xiang.yun.common.base.services.IModuleSceneAdService
import com.xiang.yun.common.base.services.SceneAdModule
import java.security.MessageDigest

/** This device's id: its Android id. */
object DeviceInfo {
    fun deviceId(context: Context): String = DeviceUtils.getAndroidID()
}

/** The products of this app; the current one has the app's package name as its id. */
class ProductManager private constructor() {
    class Product(val prdId: String)

    fun currentProduct(): Product? = Product(com.blankj.utilcode.util.AppUtils.getAppPackageName())

    companion object {
        private val instance = ProductManager()

        fun getInstance() = instance
    }
}

/** The modules' services by their type. */
object ServiceLocator {
    private val services = mapOf<Class<*>, Any>(IModuleSceneAdService::class.java to SceneAdModule)

    fun <T> getService(type: Class<T>): T = type.cast(services[type])
}

/** The signature of a request: the SHA-256 of the secret and the data, in hex. */
object SignUtils {
    fun sign(secret: String, data: String): String =
        MessageDigest.getInstance("SHA-256").digest((secret + data).toByteArray()).joinToString("") { "%02x".format(it) }
}
