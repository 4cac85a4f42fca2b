/*
 * Uploads local image files to an OSS bucket using temporary STS credentials fetched from the
 * app's own API. initOss fetches a token on the IO dispatcher and builds the shared client from
 * it. uploadImage checks that client and token both exist, refreshes the credentials when they are
 * near expiry, builds an object key from the token and the current time, and puts the file. The
 * client and current token are mutable state shared by every upload, and results reach callers
 * through UploadCallback, where an empty string means no URL.
 */
package com.eltaria.aiface.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.CannedAccessControlList
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.Utils
import com.blizzard.tool.network.response.IResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ConfigUtils
import unnamed.HiNet
import unnamed.ImageFileSuffix
import unnamed.ObjectKeyPrefix
import unnamed.JsonRequestBody
import unnamed.StringDecoder

object OssManager {

    /**
     * Set together with currentToken by configureClient, and uploads are refused while either of
     * them is null.
     */
    private var ossClient: OSSClient? = null
    /**
     * Supplies both the client's credentials and each upload's bucket and key prefix, and is
     * replaced only when a refresh returns a token.
     */
    private var currentToken: OssTokenBean? = null
    private val scope: CoroutineScope = MainScope()

    @JvmStatic
    fun initOss(): Job {
        // The Job is returned so a caller can join it. If the token request fails, no client is
        // configured and later uploads take the fallback branch.
        return scope.launch(Dispatchers.IO) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            val token = requestOssToken()
            StringDecoder.decode("")
            StringDecoder.decode("") + token?.accessKeyId + StringDecoder.decode("") + token?.accessKeySecret + StringDecoder.decode("") + token?.securityToken
            token?.let {
                configureClient(it)
            }
        }
    }

    fun uploadImage(imageFilePath: String, cb: UploadCallback) {
        // Uploads run only after initialisation has stored both the client and the token, and a
        // null URL from the upload reaches the callback as an empty string.
        if (ossClient != null && currentToken != null) {
            scope.launch(Dispatchers.IO) {
                val url = uploadImageAsync(imageFilePath)
                cb.onUploaded(url ?: "")
            }
        } else {
            StringDecoder.decode("")
            StringDecoder.decode("")
            // Initialisation starts in the background without being awaited, so this call reports
            // an empty URL at once while a later call may find the client ready.
            initOss()
            cb.onUploaded("")
        }
    }

    /**
     * Turns the callback-based post of an empty JSON body into a suspend call. Failure resumes
     * with null instead of throwing, so callers only need to test for null.
     */
    private suspend fun requestOssToken(): OssTokenBean? =
        suspendCoroutine { continuation ->
            HiNet.service(ConfigUtils.apiUrl(StringDecoder.decode("")))
                .post(JsonRequestBody(JSONObject()), object : IResponse<OssTokenBean> {
                    override fun onFailure(code: String?, msg: String?) {
                        StringDecoder.decode("")
                        StringDecoder.decode("") + code + StringDecoder.decode("") + msg
                        continuation.resume(null)
                    }

                    override fun onSuccess(bean: OssTokenBean?) {
                        continuation.resume(bean)
                    }
                })
        }

    /**
     * Wraps the SDK's asynchronous put as a suspend call: failure resumes with null, and success
     * resumes with a URL built from the request's object key.
     */
    private suspend fun putObject(request: PutObjectRequest): String? =
        suspendCoroutine { continuation ->
            ossClient?.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Resumes first, so the caller carries on with null while the exception
                    // details are printed afterwards.
                    continuation.resume(null)
                    clientException?.printStackTrace()
                    serviceException?.let {
                        StringDecoder.decode("")
                        it.errorCode
                        StringDecoder.decode("")
                        it.requestId
                        StringDecoder.decode("")
                        it.hostId
                        StringDecoder.decode("")
                        it.rawMessage
                    }
                }

                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // Each upload's own object key, so that uploads at the same time get their own addresses
                    val imageUrl = request?.objectKey
                    StringDecoder.decode("")
                    StringDecoder.decode("") + imageUrl
                    val url = StringDecoder.decode("") + imageUrl
                    continuation.resume(url)
                }
            })
        }

    /**
     * Runs on Default but joins the refresh job launched on IO, so currentToken is read only after
     * any refresh has finished.
     */
    private suspend fun uploadImageAsync(imageFilePath: String): String? =
        withContext(Dispatchers.Default) {
            // Fresh credentials before the upload that needs them
            updateOssClient().join()
            // The key is the token's objectKey, then the prefix and a slash, then the current
            // milliseconds and the suffix. For example, key "a/" and prefix "p" give "a/p/"
            // followed by the time.
            val imageUrl = "${currentToken?.objectKey}${ObjectKeyPrefix.prefix()}/" +
                    "${System.currentTimeMillis()}${ImageFileSuffix.suffix(Utils.getApp())}" + StringDecoder.decode("")
            val put =
                PutObjectRequest(currentToken?.bucket, imageUrl, imageFilePath).apply {
                    progressCallback =
                        OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                            StringDecoder.decode("")
                            StringDecoder.decode("") + currentSize + StringDecoder.decode(
                                ""
                            ) + totalSize
                        }

                    metadata = ObjectMetadata().apply {
                        // Sends the public-read access setting as a header in the object's
                        // metadata.
                        setHeader(StringDecoder.decode(""), CannedAccessControlList.PublicRead)
                        setHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                }

            val newImageUrl = putObject(put)
            StringDecoder.decode("")
            StringDecoder.decode("")
            newImageUrl
        }

    /**
     * Returns without doing anything if there is no client yet. Otherwise it parses the token's
     * expiration text into seconds and compares it with the SDK's skew-corrected clock.
     */
    private fun updateOssClient(): Job {
        return scope.launch(Dispatchers.IO) {
            if (ossClient == null || currentToken == null) {
                StringDecoder.decode("")
                StringDecoder.decode("")
                return@launch
            }
            val simpleDateFormat = SimpleDateFormat(StringDecoder.decode("")).apply {
                timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))
            }
            val date = simpleDateFormat.parse(currentToken?.expiration)
            val expiration = date.time / 1000
            // This is a 300-second margin. With the expiration at 10000 s, a refresh starts once
            // the clock passes 9700, and at exactly 9700 it does not.
            val suspendExpire = 5 * 60L
            val currentTimeSeconds = DateUtil.getFixedSkewedTimeMillis() / 1000
            // Refresh the STS credentials once they are within five minutes of expiring.
            if (currentTimeSeconds > expiration - suspendExpire) {
                val token = requestOssToken()
                // If the request fails, the old credentials and token are kept, and the upload
                // proceeds with them.
                token?.let {
                    ossClient?.updateCredentialProvider(
                        OSSStsTokenCredentialProvider(
                            it.accessKeyId,
                            it.accessKeySecret,
                            it.securityToken
                        )
                    )
                    // Stored after the provider is swapped, so that the next key and bucket come
                    // from the same token as the credentials in use.
                    currentToken = it
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
            }
        }
    }

    /**
     * Builds a new client on each call, replacing any earlier one, with 15-second connection and
     * socket timeouts, at most 5 concurrent requests and 2 retries after an error.
     */
    private fun configureClient(token: OssTokenBean) {
        val endPoint = token.endpoint
        val accessKey = token.accessKeyId
        val accessSecret = token.accessKeySecret
        val stsToken = token.securityToken
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            maxConcurrentRequest = 5
            maxErrorRetry = 2
        }
        val credentialProvider = OSSStsTokenCredentialProvider(accessKey, accessSecret, stsToken)
        ossClient = OSSClient(Utils.getApp(), endPoint, credentialProvider, conf)
        currentToken = token
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    /**
     * Receives the URL on an IO worker after an upload attempt, or an empty string on the caller's
     * thread when no client was ready.
     */
    interface UploadCallback {
        fun onUploaded(url: String)
    }
}
