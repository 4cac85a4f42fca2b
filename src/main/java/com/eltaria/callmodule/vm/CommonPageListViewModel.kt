/*
 * Fetches pages of theme data from the theme-list endpoint on the IO dispatcher and publishes each
 * non-empty page through themeLiveData. Each call advances currentPage before sending it. The
 * response is decrypted with the public key, URL-decoded and parsed into a ThemeList. The server's
 * page number then replaces the local counter. The loading flag is true from the start of a call
 * until either callback runs.
 */
package com.eltaria.callmodule.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeList
import com.xiang.yun.encode.EncodeUtils
import java.net.URLDecoder
import unnamed.ApiPath
import unnamed.ConfigUtils
import unnamed.HiNet
import unnamed.StringDecoder

class CommonPageListViewModel : ViewModel() {

    var pageSize = 1
    var pageIndex = 1
    var pageNum = 1
    var categoryId: String = ""
    var keyword: String = ""
    /**
     * Pre-incremented in the request, so starting from 0 the first call asks for page 1.
     */
    var currentPage: Long = 0
    var loading: Boolean = false
    /**
     * Receives only non-empty pages; each post replaces the previous page rather than appending to
     * it.
     */
    val themeLiveData by lazy { MutableLiveData<List<ThemeData>>() }

    companion object {
        /**
         * Companion state is shared by every instance of this view model for the whole process.
         */
        val themeList: MutableList<ThemeData?> = arrayListOf()
        /**
         * Starts at -1, which is outside any list index.
         */
        var selectedIndex = -1

        /** The page type that lists ask for unless told otherwise. */
        fun getDefaultType() = 1
    }

    /**
     * 拉取下一页主题列表数据
     */
    fun getNextPageThemeList() = viewModelScope.launch(Dispatchers.IO) {
        loading = true
        HiNet.create(ConfigUtils.buildUrl(ApiPath.LtvUrls.getThemeListUrl()))
            .put(StringDecoder.decode(""), categoryId.toIntOrNull())
            .put(StringDecoder.decode(""), false)
            .put(StringDecoder.decode(""), ++currentPage)
            .put(StringDecoder.decode(""), 20)
            .put(StringDecoder.decode(""), pageSize)
            .put(StringDecoder.decode(""), 1)
            .request(object : IResponse<Any> {
                override fun onSuccess(data: Any?) {
                    loading = false
                    // If parsing yields null, the run block is skipped and nothing is posted.
                    JSON.parseObject(
                        URLDecoder.decode(
                            EncodeUtils.decryptByPublic(data.toString()),
                            StringDecoder.decode("")
                        ), ThemeList::class.java
                    )?.run {
                        // Adopting the server's page keeps the next call's increment in step with
                        // what was actually returned.
                        currentPage = currPage.toLong()
                        hasNext = !list.isNullOrEmpty()
                        // A null or empty list posts nothing, so observers keep showing the last
                        // page they received.
                        if (hasNext) themeLiveData.postValue(list)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // Failure only clears the flag; currentPage keeps its incremented value and
                    // observers get no update.
                    loading = false
                }
            })
    }
}
