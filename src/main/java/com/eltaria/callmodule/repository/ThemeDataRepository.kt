/*
 * Fetches category lists and theme lists from remote endpoints, turning HiNet's callback-style
 * requests into suspend calls with suspendCoroutine. Each method looks up its endpoint URL through
 * ConfigUtils, builds a request with HiNet and suspends until a callback fires. Category methods
 * parse the raw response as a JSON array and fall back to an empty list on any exception. Theme
 * methods decrypt the response, URL-decode it and parse a ThemeList, letting errors reach the
 * caller. The class holds no state, so calls are independent.
 */
package com.eltaria.callmodule.repository

import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.ThemeList
import com.eltaria.callmodule.fakepage.bean.CategoryBean
import com.xiang.yun.encode.EncodeUtils
import java.net.URLDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiPath
import unnamed.ConfigUtils
import unnamed.HiNet
import unnamed.StringDecoder

class ThemeDataRepository {
    /**
     * Sends isAd under a decoded parameter key. The request, callback and parse all sit inside one
     * try, so any failure yields an empty list.
     */
    suspend fun requestRealPageCategory(isAd: Int): List<CategoryBean> {
        val params = mapOf(StringDecoder.decode("") to isAd)

        return try {
            val url: String = ConfigUtils.getConfig(StringDecoder.decode(""))

            val request = HiNet.build(url, params)

            // The coroutine resumes from whichever callback fires. onFailure wraps msg in an
            // IllegalArgumentException, which the surrounding catch then absorbs.
            val response = suspendCoroutine<Any?> {
                request.send(object : IResponse<Any> {
                    override fun onFailure(code: String?, msg: String?) {
                        it.resumeWithException(IllegalArgumentException(msg))
                    }

                    override fun onSuccess(t: Any?) {
                        it.resume(t)
                    }

                })
            }

            return JSON.parseArray(
                response.toString(),
                CategoryBean::class.java
            )
        }catch (e: Exception){
            // A failed request and a malformed body both end here, so callers cannot tell them
            // apart from a genuinely empty category set.
            return arrayListOf()
        }
    }

    /**
     * Unlike the category methods, this has no try. Request failures and decrypt or parse errors
     * propagate to the caller.
     */
    suspend fun requestRealPageTheme(themeRequestData: ThemeRequestData):ThemeList? {
        val params = HiNet.buildParams(themeRequestData)
        val url: String = ConfigUtils.getConfig(StringDecoder.decode(""))

        val request = HiNet.build(url, params)
        val response = suspendCoroutine<Any?> {
            request.send(object : IResponse<Any> {
                override fun onFailure(code: String?, msg: String?) {
                    it.resumeWithException(IllegalArgumentException(msg))
                }

                override fun onSuccess(t: Any?) {
                    it.resume(t)
                }

            })
        }
        // The response is first decrypted with the public key, then URL-decoded using a decoded
        // charset name, and only then parsed as JSON.
        return JSON.parseObject(
            URLDecoder.decode(EncodeUtils.decryptByPublic(response.toString()),  StringDecoder.decode("")),
            ThemeList::class.java
        )
    }
    /**
     * Same flow as requestRealPageCategory, except the config key comes from
     * ApiPath.categoryUrl().
     */
    suspend fun autoChangeUrlToRequestCategory(isAd: Int): List<CategoryBean> {
        val params = mapOf( StringDecoder.decode("") to isAd)

        return try {
            val url: String = ConfigUtils.getConfig(ApiPath.categoryUrl())

            val request = HiNet.build(url, params)

            val response = suspendCoroutine<Any?> {
                request.send(object : IResponse<Any> {
                    override fun onSuccess(t: Any?) {
                        it.resume(t)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        it.resumeWithException(IllegalArgumentException(msg))
                    }
                })
            }
            return JSON.parseArray(response.toString(), CategoryBean::class.java)
        }catch (e: Exception){
            return arrayListOf()
        }
    }

    /**
     * Same flow as requestRealPageTheme, except the config key comes from
     * ApiPath.LtvUrls.getThemeListUrl().
     */
    suspend fun autoChangeUrlToRequestTheme(themeRequestData: ThemeRequestData):ThemeList? {
        val params = HiNet.buildParams(themeRequestData)
        val url: String = ConfigUtils.getConfig(ApiPath.LtvUrls.getThemeListUrl())

        val request = HiNet.build(url, params)
        val response = suspendCoroutine<Any?> {
            request.send(object : IResponse<Any> {
                override fun onFailure(code: String?, msg: String?) {
                    it.resumeWithException(IllegalArgumentException(msg))
                }

                override fun onSuccess(t: Any?) {
                    it.resume(t)
                }

            })
        }
        return JSON.parseObject(
            URLDecoder.decode(EncodeUtils.decryptByPublic(response.toString()),  StringDecoder.decode("")),
            ThemeList::class.java
        )
    }


}
