/*
 * Handles a later page of themes: the payload is decrypted, URL-decoded and parsed as a ThemeList,
 * and only a non-empty list is posted to getThemeLiveData. Loading is cleared on both success and
 * failure.
 */
package com.eltaria.callmodule.vm

import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.ThemeList
import com.xiang.yun.encode.EncodeUtils
import java.net.URLDecoder
import unnamed.StringDecoder

class NextPageThemeListCallback(private val model: ThemeShowViewModel) : IResponse<Any?> {
    override fun onSuccess(t: Any?) {
        // Cleared before parsing, so loading is reset even if decryption or parsing throws.
        model.setLoading(false)
        val json = EncodeUtils.decryptByPublic(t.toString())
        val listBean = JSON.parseObject(URLDecoder.decode(json, StringDecoder.decode("")), ThemeList::class.java)
        listBean?.let {
            // A null or empty list sets hasNext false and posts nothing, leaving getThemeLiveData
            // at its last value.
            it.hasNext = !(it.list.isNullOrEmpty())
            if (it.hasNext) {
                model.getThemeLiveData.postValue(it.list)
            }
        }

    }

    override fun onFailure(code: String?, msg: String?) {
        model.setLoading(false)
    }
}
