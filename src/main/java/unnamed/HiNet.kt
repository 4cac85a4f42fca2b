/*
 * Requests come from the factory methods, all of which make POST except get, and are filled with
 * param calls and then sent. Each request runs on a pooled thread through HttpURLConnection, and
 * the reply is parsed there. Callback methods are only ever called on the main thread. The many
 * send and factory names lead to the same two paths.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/** A JSON request body. */
class JsonRequestBody(val json: JSONObject)

/**
 * One call to the server: the parameters go as a JSON body (post) or as the query (get); the answer is the envelope
 * {code, message, data}, and data goes to the callback on the main thread, as the callback's type (as parsed when
 * that is Any), or code and message to onFailure.
 */
class HiNet private constructor(private val url: String, private val method: String) {

    /**
     * Insertion order is kept, so the body and the query list the parameters as they were added; a
     * repeated key replaces its value in place.
     */
    private val params = LinkedHashMap<String, Any?>()

    fun param(key: String, value: Any?) = apply { params[key] = value }

    fun put(key: String, value: Any?) = param(key, value)

    fun addArray(key: String, array: JSONArray) = param(key, JSON.parseArray(array.toString()))

    /**
     * For GET the body string is built but never written; load sends the same params as the query
     * instead.
     */
    fun <T> send(callback: IResponse<T>) = call(JSON.toJSONString(params), callback)

    fun <T> request(callback: IResponse<T>) = send(callback)

    fun <T> execute(callback: IResponse<T>) = send(callback)

    fun <T> enqueue(callback: IResponse<T>) = send(callback)

    fun <T> request(body: JsonRequestBody, callback: IResponse<T>) = call(body.json.toString(), callback)

    fun <T> post(body: JsonRequestBody, callback: IResponse<T>) = request(body, callback)

    private fun <T> call(body: String, callback: IResponse<T>) {
        executor.execute {
            val answer = try {
                JSON.parseObject(load(body))
            } catch (e: Exception) {
                // Network errors, timeouts and replies that are not JSON all end here with code
                // -1.
                main.post { callback.onFailure("-1", e.message) }
                return@execute
            }
            main.post {
                if (answer.getIntValue("code") != 0) {
                    callback.onFailure(answer.getString("code"), answer.getString("message"))
                } else try {
                    callback.onSuccess(convert(answer.get("data"), callback))
                } catch (e: Exception) {
                    Log.e("HiNet", url, e)
                }
            }
        }
    }

    private fun load(body: String): String {
        // Example: a=1 and b=x y give ?a=1&b=x+y, and a null value is sent as the text null.
        val query = if (method == "GET" && params.isNotEmpty()) {
            "?" + params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8") }
        } else ""
        val connection = URL(url + query).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 10_000
        connection.readTimeout = 20_000
        if (method == "POST") {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Status 400 and above is read from the error stream, so an error envelope from the server
        // still reaches the code check.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> convert(data: Any?, callback: IResponse<T>): T? {
        // The type comes from the interfaces that the callback's own class declares. An anonymous
        // object implementing IResponse<List<String>> yields List<String>, while a callback that
        // gets IResponse through a superclass yields null.
        val type = callback.javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
            .firstOrNull { it.rawType == IResponse::class.java }?.actualTypeArguments?.get(0)
        // Without a usable type, data stays as fastjson parsed it; otherwise it is serialised
        // again and parsed into the type.
        if (data == null || type == null || type == Any::class.java) return data as T?
        return JSON.parseObject(JSON.toJSONString(data), type)
    }

    companion object {
        /**
         * Unbounded pool: concurrent requests each get a thread and complete in no set order.
         */
        private val executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun post(url: String) = HiNet(url, "POST")

        @JvmStatic
        fun get(url: String) = HiNet(url, "GET")

        /**
         * This and the following aliases all build POST requests.
         */
        @JvmStatic
        fun create(url: String) = post(url)

        @JvmStatic
        fun create(url: String, params: Map<String, Any?>) = build(url, params)

        @JvmStatic
        fun getService(url: String) = post(url)

        @JvmStatic
        fun service(url: String) = post(url)

        @JvmStatic
        fun build(url: String, params: Map<String, Any?>) = post(url).apply { this.params.putAll(params) }

        /** The fields of a request object as parameters. */
        @JvmStatic
        fun buildParams(data: Any): Map<String, Any?> = JSON.toJSON(data) as Map<String, Any?>

        @JvmStatic
        fun toMap(data: Any): Map<String, Any?> = buildParams(data)
    }
}
