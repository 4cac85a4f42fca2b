/*
 * Runs the age-change flow for a chosen photo. `upload` sends a local image to OSS and posts the
 * repository's picture-check result. `compressFileToPath` shrinks a photo into an app picture
 * folder, carries over its EXIF orientation and posts the new path. Four request methods each
 * build a JSON body that embeds the companion's shared `currentBean`, send it through a HiNet
 * service, and report through `changeAgeResult` and `uploadSuccess`. Call `setCurrentBean` before
 * any request, otherwise its field is sent as an empty string.
 */
package com.eltaria.aiface.vm

import android.media.ExifInterface
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.blizzard.tool.network.response.IResponse
import com.eltaria.aiface.bean.AIFacePicCheckResult
import com.eltaria.aiface.bean.ChangeAgeResultBean
import com.eltaria.aiface.oss.OssManager
import com.eltaria.aiface.repository.AIFaceRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.ChangeAgeBean
import unnamed.ConfigUtils
import unnamed.HiNet
import unnamed.ImageCompressor
import unnamed.JsonRequestBody
import unnamed.StringDecoder

class ChangeAgeVM : ViewModel() {
    /**
     * Reset to false when each request starts and set true only in `onSuccess`, so it tells a real
     * success apart from a failure even when both post a null result.
     */
    var uploadSuccess = false
    /**
     * Filled with `postValue` because the network callbacks may run off the main thread; a failure
     * posts null.
     */
    val changeAgeResult =
        MutableLiveData<ChangeAgeResultBean?>()
    /**
     * Holds the URL of the last finished OSS upload. It is set before the picture check, so it is
     * kept even if the check returns null.
     */
    var imageOssUrl = ""
    private val repository: AIFaceRepository = AIFaceRepository()
    private val mutablePicCheckResult =
        MutableLiveData<AIFacePicCheckResult?>()
    val picCheckResult: LiveData<AIFacePicCheckResult?> = mutablePicCheckResult

    companion object {
        /**
         * Lives in the companion, so every `ChangeAgeVM` instance and every request method reads
         * the same bean until it is replaced.
         */
        private var currentBean: ChangeAgeBean? = null
        /**
         * Returns "" for null. Otherwise Gson serialises the bean, parses the text into a
         * `JsonObject` and prints it again, which gives compact JSON text for the request bodies.
         */
        fun toJson(bean: ChangeAgeBean?): String {
            return if (bean == null) {
                ""
            } else {
                val gson = Gson()
                val json = gson.toJson(bean)
                val jsonObj = gson.fromJson(json, JsonObject::class.java)
                jsonObj.toString()
            }
        }

        fun setCurrentBean(bean: ChangeAgeBean?) {
            currentBean = bean
        }
    }

    /**
     * Runs the upload on the IO dispatcher. Only `onUploaded` is overridden here, so if the upload
     * never succeeds nothing is posted to `picCheckResult`.
     */
    fun upload(filePath: String, level: Int) = viewModelScope.launch(Dispatchers.IO) {
        OssManager.uploadImage(filePath, object : OssManager.UploadCallback {
            override fun onUploaded(url: String) {
                // Launches again in `viewModelScope` because the callback runs outside the outer
                // coroutine; the check is then tied to the ViewModel's lifetime.
                viewModelScope.launch(Dispatchers.IO) {
                    StringDecoder.decode("")
                    StringDecoder.decode("") + url
                    imageOssUrl = url
                    val result = repository.requestPicCheck(url)
                    // A null check result is posted as null. A non-null result also carries the
                    // uploaded URL, so observers get both in one value.
                    result?.imgOssUrl = url
                    mutablePicCheckResult.postValue(result)
                }
            }
        })
    }

    /**
     * Posted only when the compressor returns a non-null first file. A null input path or an empty
     * result posts nothing.
     */
    val compressedPath = MutableLiveData<String?>()
    /**
     * Passed straight to `setMaxSize` as the compression limit.
     */
    private val maxSizeKb = 1024
    fun compressFileToPath(path: String?) = viewModelScope.launch(Dispatchers.IO) {
        if (path == null) return@launch
        val compressedFiles = ImageCompressor.with(Utils.getApp())
            .setMaxSize(maxSizeKb).setTargetDir(getPicturesDirPath())
            .load(path).get()

        // The only branch that can post a path; an empty list ends the coroutine silently.
        if (compressedFiles.isNotEmpty()) {

            try {
                val compressedFile = compressedFiles[0]
                compressedFile?.let {
                    // Orientation is read from the original file, not the compressed one, so it
                    // can be copied onto the output.
                    val exif = ExifInterface(path)
                    val orientation = exif.getAttributeInt(
                        StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL
                    )

                    // Reads the same tag a second time through `needsRotation`. This is true only
                    // for the four mirrored orientations.
                    val needsRotation = needsRotation(path)
                    val compressedExif = ExifInterface(it.absolutePath)
                    // Copies the source orientation onto the compressed file as a string.
                    compressedExif.setAttribute(StringDecoder.decode(""), orientation.toString())
                    // An extra attribute is written only for mirrored images. For example,
                    // `ORIENTATION_ROTATE_90` gives false here and keeps just the copied
                    // orientation, while `ORIENTATION_FLIP_HORIZONTAL` takes its branch below.
                    if (needsRotation) {
                        when (orientation) {
                            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> compressedExif.setAttribute(
                                StringDecoder.decode(""), StringDecoder.decode("")
                            )

                            ExifInterface.ORIENTATION_TRANSVERSE -> compressedExif.setAttribute(
                                StringDecoder.decode(""), StringDecoder.decode("")
                            )

                            ExifInterface.ORIENTATION_FLIP_VERTICAL -> compressedExif.setAttribute(
                                StringDecoder.decode(""), StringDecoder.decode("")
                            )

                            ExifInterface.ORIENTATION_TRANSPOSE -> compressedExif.setAttribute(
                                StringDecoder.decode(""), StringDecoder.decode("")
                            )

                            else -> {}
                        }
                    }
                    // Writes the EXIF changes into the compressed file before its path is posted,
                    // so observers read a file that already holds the metadata.
                    compressedExif.saveAttributes()

                    compressedPath.postValue(it.absolutePath)

                }
            } catch (e: Exception) {
                // Any failure while reading or writing EXIF still delivers the compressed file,
                // without the orientation handling.
                val compressedFile = compressedFiles[0]
                compressedFile?.let {
                    compressedPath.postValue(it.absolutePath)
                }
            }
        }
    }

    // 获取照片目录
    private fun getPicturesDirPath(): String {
        // Builds a subfolder under the app's external Pictures directory and creates it when
        // missing, so the compressor has a target folder.
        val dir = File(
            Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            StringDecoder.decode("")
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * A missing tag defaults to `ORIENTATION_NORMAL` and gives false. An `IOException`, such as an
     * unreadable path, also gives false instead of throwing.
     */
    fun needsRotation(absolutePath: String): Boolean {
        return try {
            val exif = ExifInterface(absolutePath)
            val orientation = exif.getAttributeInt(
                StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> true
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> true
                ExifInterface.ORIENTATION_TRANSPOSE -> true
                ExifInterface.ORIENTATION_TRANSVERSE -> true
                else -> false
            }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    // 以两个参数请求换龄，第三个字段传空字符串
    fun changeAgeWithParams(param: String, extraParam: String) {
        // The decoded endpoint goes through `ConfigUtils.resolveUrl` before `HiNet.getService`.
        val url = StringDecoder.decode("")
        // Passed to `put` as a `String`, so the bean is sent as one escaped JSON string field
        // rather than a nested object.
        val topicJson = toJson(currentBean)
        val requestJson = JSONObject()
        StringDecoder.decode("")
        val logMessage = StringDecoder.decode("") + url + StringDecoder.decode("") + param + "," + extraParam +
            StringDecoder.decode("") + topicJson
        // A `JSONException` is only printed, and the request is still sent with whatever fields
        // were added before it.
        try {
            requestJson.put(StringDecoder.decode(""), param)
            requestJson.put(StringDecoder.decode(""), extraParam)
            requestJson.put(StringDecoder.decode(""), "")
            requestJson.put(StringDecoder.decode(""), topicJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Cleared before sending so a `true` left by an earlier call is not read while this
        // request is pending.
        uploadSuccess = false
        val service = HiNet.getService(ConfigUtils.resolveUrl(url))
        service.request(JsonRequestBody(requestJson), object : IResponse<ChangeAgeResultBean?> {
            override fun onSuccess(responseBody: ChangeAgeResultBean?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + responseBody
                uploadSuccess = true
                changeAgeResult.postValue(responseBody)
            }

            // The error code is dropped; observers see only the null result and `uploadSuccess ==
            // false`.
            override fun onFailure(code: String?, message: String?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + message
                uploadSuccess = false
                changeAgeResult.postValue(null)
            }
        })
    }

    // 按程度（plen）换龄
    fun changeAgeWithLevel(rawImg: String, plen: Int) {
        val url = StringDecoder.decode("")
        val topicJson = toJson(currentBean)
        StringDecoder.decode("")
        val logMessage = StringDecoder.decode("") + url + StringDecoder.decode("") + rawImg + "," + plen +
            StringDecoder.decode("") + topicJson
        val requestJson = JSONObject()
        try {
            requestJson.put(StringDecoder.decode(""), rawImg)
            requestJson.put(StringDecoder.decode(""), plen)
            requestJson.put(StringDecoder.decode(""), topicJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Same reset as the other request methods. The last callback to arrive sets the flag when
        // calls overlap.
        uploadSuccess = false
        val service = HiNet.getService(ConfigUtils.resolveUrl(url))
        service.request(JsonRequestBody(requestJson), object : IResponse<ChangeAgeResultBean?> {
            override fun onSuccess(responseBody: ChangeAgeResultBean?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + responseBody
                uploadSuccess = true
                changeAgeResult.postValue(responseBody)
            }

            override fun onFailure(code: String?, message: String?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + message
                uploadSuccess = false
                changeAgeResult.postValue(null)
            }
        })
    }

    /**
     * 通用方法：根据样式ID进行换龄
     * @param ovl_index 样式ID
     */
    fun changeAgeByStyle(ovl_index: String) {
        val url = StringDecoder.decode("")
        val topicJson = toJson(currentBean)
        StringDecoder.decode("")
        val logMessage = StringDecoder.decode("") + url + StringDecoder.decode("") + ovl_index +
            StringDecoder.decode("") + topicJson
        val requestJson = JSONObject()
        try {
            requestJson.put(StringDecoder.decode(""), ovl_index)
            requestJson.put(StringDecoder.decode(""), topicJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        uploadSuccess = false
        val service = HiNet.getService(ConfigUtils.resolveUrl(url))
        service.request(JsonRequestBody(requestJson), object : IResponse<ChangeAgeResultBean?> {
            override fun onSuccess(responseBody: ChangeAgeResultBean?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + responseBody
                uploadSuccess = true
                changeAgeResult.postValue(responseBody)
            }

            override fun onFailure(code: String?, message: String?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + message
                uploadSuccess = false
                changeAgeResult.postValue(null)
            }
        })
    }

    /**
     * 通用方法：根据卡片类型进行换龄
     * @param card_type 卡片类型
     */
    fun changeAgeByType(card_type: String) {
        val url = StringDecoder.decode("")
        val topicJson = toJson(currentBean)
        StringDecoder.decode("")
        val logMessage = StringDecoder.decode("") + url + StringDecoder.decode("") + card_type +
            StringDecoder.decode("") + topicJson
        val requestJson = JSONObject()
        try {
            requestJson.put(StringDecoder.decode(""), card_type)
            requestJson.put(StringDecoder.decode(""), topicJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        uploadSuccess = false
        val service = HiNet.getService(ConfigUtils.resolveUrl(url))
        service.request(JsonRequestBody(requestJson), object : IResponse<ChangeAgeResultBean?> {
            override fun onSuccess(responseBody: ChangeAgeResultBean?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + responseBody
                // `true` here together with a null posted value means the server answered with an
                // empty body, not a failure.
                uploadSuccess = true
                changeAgeResult.postValue(responseBody)
            }

            override fun onFailure(code: String?, message: String?) {
                StringDecoder.decode("")
                StringDecoder.decode("") + message
                uploadSuccess = false
                changeAgeResult.postValue(null)
            }
        })
    }
}
