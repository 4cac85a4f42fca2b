/*
 * Wraps callback-based HiNet requests as suspend functions that return parsed response beans. Each
 * method builds its parameters, creates a request for a URL, suspends until the IResponse callback
 * fires, and parses the response's toString() text with fastjson into a target class. Parameters
 * are a map built from a request bean, a single-entry map, or a JSONObject posted as the body. A
 * failure callback becomes an IllegalArgumentException carrying the server message, which the
 * method catches and maps to null, or to an empty list in requestCategory. The class keeps no
 * state of its own between calls.
 */
package com.eltaria.aiface.repository

import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.eltaria.aiface.bean.AIFaceCategoryList
import com.eltaria.aiface.bean.AIFacePicCheckResult
import com.eltaria.aiface.bean.AIFaceRecordList
import com.eltaria.aiface.bean.AIFaceRequestSwapResult
import com.eltaria.aiface.bean.AIFaceSwapState
import com.eltaria.aiface.bean.AIFaceTemplateList
import com.eltaria.aiface.bean.AIFaceTemplatePage
import com.eltaria.aiface.bean.LtvBean
import com.eltaria.aiface.bean.LtvRequestData
import com.eltaria.aiface.bean.RecordRequestData
import com.eltaria.aiface.bean.SwapCompRequestData
import com.eltaria.aiface.bean.TemplateRequestData
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.ConfigUtils
import unnamed.HiNet
import unnamed.JsonRequestBody
import unnamed.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AIFaceRepository {

    /**
     * Sends the fields of data as request parameters and returns the parsed swap state, or null
     * when the request reports failure; any exception that is not an IllegalArgumentException,
     * such as one thrown while parsing, reaches the caller.
     */
    suspend fun requestSwapState(data: SwapCompRequestData): AIFaceSwapState? {
        val params = HiNet.toMap(data)
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")), params)
            // Suspends the coroutine until the callback fires; exactly one of onFailure or
            // onSuccess may resume it, since resuming the same continuation twice throws
            // IllegalStateException.
            val ret = suspendCoroutine<Any?> { continuation ->
                request.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        // The code argument is dropped and only msg is kept; wrapping it in
                        // IllegalArgumentException is what lets the catch below turn a failed
                        // request into null.
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    // A null response is passed through as a success; it is not treated as a
                    // failure.
                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }
            // The response arrives untyped, so it is rendered with toString() and reparsed; a null
            // response becomes the text "null" here.
            JSON.parseObject(ret.toString(), AIFaceSwapState::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Same flow as requestSwapState but parses into AIFaceTemplateList; requestPage takes the same
     * TemplateRequestData and parses into AIFaceTemplatePage instead.
     */
    suspend fun requestPageFix(data: TemplateRequestData): AIFaceTemplateList? {
        val params = HiNet.toMap(data)
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")), params)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }
            JSON.parseObject(ret.toString(), AIFaceTemplateList::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    suspend fun requestUserLtv(data: LtvRequestData): LtvBean? {
        val params = HiNet.toMap(data)
        return try {
            // Unlike the other methods, the URL comes from ApiPath.ltvUrl() rather than
            // ConfigUtils.getUrl.
            val request = HiNet.create(ApiPath.ltvUrl(), params)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }
            JSON.parseObject(ret.toString(), LtvBean::class.java)
        } catch (e: java.lang.IllegalArgumentException) {
            // java.lang.IllegalArgumentException is the type Kotlin's IllegalArgumentException
            // aliases, so this catch behaves like the others.
            null
        }
    }


    /**
     * Sends picPath itself, as the single element of a JSON array, in an array parameter and
     * returns the parsed check result, or null on a failure callback.
     */
    suspend fun requestPicCheck(picPath: String): AIFacePicCheckResult? {
        val paramName = StringDecoder.decode("")
        val fileName = StringDecoder.decode("") + picPath

        val imgArr = JSONArray()
        imgArr.put(picPath)
        return try {
            // addArray is chained onto the created request, so filePart is the request that gets
            // enqueued.
            val filePart = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")))
                .addArray(StringDecoder.decode(""), imgArr)
            val ret = suspendCoroutine<Any?> { continuation ->
                filePart.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }

            JSON.parseObject(ret.toString(), AIFacePicCheckResult::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Builds a JSON object from the three string arguments and posts it as the request body
     * instead of passing a parameter map; a failure callback yields null.
     */
    suspend fun requestSwap(templateId: String, deviceId: String, tid: String): AIFaceRequestSwapResult? {
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), templateId)
        obj.put(StringDecoder.decode(""), deviceId)
        obj.put(StringDecoder.decode(""), tid)
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")))
            val body = JsonRequestBody(obj)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.post(body, object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }

            JSON.parseObject(ret.toString(), AIFaceRequestSwapResult::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
    }


    /**
     * Same parameter-map flow as requestSwapState, parsing into AIFaceRecordList.
     */
    suspend fun requestSwapRecord(data: RecordRequestData): AIFaceRecordList? {
        val params = HiNet.toMap(data)
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")), params)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }
            JSON.parseObject(ret.toString(), AIFaceRecordList::class.java)
        } catch (e: java.lang.IllegalArgumentException) {
            null
        }
    }

    /**
     * Returns the category list for type and never null: a failure callback or any other
     * exception, including one from parsing, yields a new empty list.
     */
    suspend fun requestCategory(type: Int): MutableList<AIFaceCategoryBean> {
        // A single-entry map holding the integer type replaces the bean-to-map conversion the
        // other methods use.
        val params = mapOf(StringDecoder.decode("") to type)
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")), params)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }

            // Only the list inside the parsed AIFaceCategoryList wrapper is returned to the
            // caller.
            JSON.parseObject(ret.toString(), AIFaceCategoryList::class.java).categoryList
        } catch (e: java.lang.Exception) {
            // Because Exception is caught, callers cannot tell a failed request from a server that
            // sent no categories; both give an empty list.
            mutableListOf()
        }
    }

    /**
     * Parses the same kind of request as requestPageFix into AIFaceTemplatePage; failure callbacks
     * give null.
     */
    suspend fun requestPage(data: TemplateRequestData): AIFaceTemplatePage? {
        val params = HiNet.toMap(data)
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")), params)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.enqueue(object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }
            JSON.parseObject(ret.toString(), AIFaceTemplatePage::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Posts templateId, deviceId and an image list as a JSON body, like requestSwap but with
     * several images, and returns the parsed result or null on a failure callback.
     */
    suspend fun requestSwapBatch(templateId: String, deviceId: String, images: ArrayList<String>): AIFaceRequestSwapResult? {
        val obj = JSONObject()
        // Gson turns the list into JSON text, e.g. ["a.jpg","b.jpg"]; it is stored below as one
        // string value, so the body carries the array as an escaped string rather than a nested
        // array.
        val json = Gson().toJson(images)
        obj.put(StringDecoder.decode(""), templateId)
        obj.put(StringDecoder.decode(""), deviceId)
        obj.put(StringDecoder.decode(""), json)

        val logTag = StringDecoder.decode("")
        val logMsg = StringDecoder.decode("") + templateId + StringDecoder.decode("") + json
        return try {
            val request = HiNet.create(ConfigUtils.getUrl(StringDecoder.decode("")))
            val body = JsonRequestBody(obj)
            val ret = suspendCoroutine<Any?> { continuation ->
                request.post(body, object : IResponse<Any?> {
                    override fun onFailure(code: String?, msg: String?) {
                        continuation.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(response: Any?) {
                        continuation.resume(response)
                    }
                })
            }

            val logRet = StringDecoder.decode("") + ret

            // Both swap methods parse into AIFaceRequestSwapResult, so callers handle single and
            // batch responses with the same type.
            JSON.parseObject(ret.toString(), AIFaceRequestSwapResult::class.java)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
