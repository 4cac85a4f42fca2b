package unnamed

import com.blankj.utilcode.util.Utils
import com.eltaria.callmodule.R

/** The server's addresses: the base URL is the one setting R.string.server_base_url (res/values/server.xml). */
object ConfigUtils {

    @JvmStatic
    fun buildUrl(path: String): String =
        if (path.startsWith("http")) path else Utils.getApp().getString(R.string.server_base_url) + path

    @JvmStatic
    fun getConfig(key: String) = buildUrl(key)

    @JvmStatic
    fun getUrl(path: String) = buildUrl(path)

    @JvmStatic
    fun resolveUrl(url: String) = buildUrl(url)

    @JvmStatic
    fun apiUrl(path: String) = buildUrl(path)
}
