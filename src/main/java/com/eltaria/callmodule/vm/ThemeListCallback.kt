/*
 * Handles the first theme-list response: decrypts and URL-decodes the payload, parses a ThemeList,
 * then posts a non-empty list to getThemeLiveData and saves it through ThemeRepository with the
 * list type and last page. Failures are ignored, and loading state is not touched here.
 */
package com.eltaria.callmodule.vm

import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.ThemeList
import com.xiang.yun.encode.EncodeUtils
import java.net.URLDecoder
import unnamed.StringDecoder
import unnamed.ThemeRepository

class ThemeListCallback(private val model: ThemeShowViewModel) : IResponse<Any?> {
    override fun onSuccess(t: Any?) {
        val json = EncodeUtils.decryptByPublic(t.toString())
        val listBean = JSON.parseObject(URLDecoder.decode(json, StringDecoder.decode("")), ThemeList::class.java)
        listBean?.let {
            // An empty or null list only marks hasNext false; nothing is posted or saved.
            if (it.list.isNullOrEmpty()) {
                it.hasNext = false
            } else {
                model.getThemeLiveData.postValue(it.list)
                ThemeRepository.saveThemes(
                    it.list,
                    model.getListType(),
                    ThemeListViewModel.getLastPage()
                )
            }
        }
    }

    override fun onFailure(code: String?, msg: String?) {

    }
}
