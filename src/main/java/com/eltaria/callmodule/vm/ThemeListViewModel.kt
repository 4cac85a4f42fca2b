/*
 * Loads paged theme lists over HTTP for a category screen and publishes them through LiveData.
 * getThemeList records the category and page, and on its first run, gated by a stored flag,
 * fetches a short preliminary list through loadThemeList and passes it into loadCategoryThemeData,
 * which appends the category page and posts the merged list. getNextPageThemeList pages with the
 * companion's shared lastPage counter, appends results to the companion lists and reports through
 * nextThemeLiveData whether more data arrived. Every response is decrypted with
 * EncodeUtils.decryptByPublic, URL-decoded and parsed into ThemeList. Companion state is static,
 * so every instance shares it.
 */
package com.eltaria.callmodule.vm

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.live.Live
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeList
import com.eltaria.callmodule.data.model.TopTab
import com.xiang.yun.encode.EncodeUtils
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdSwitch
import unnamed.ApiPath
import unnamed.AppStateHolder
import unnamed.ConfigUtils
import unnamed.FeatureToggle
import unnamed.FormatUtils
import unnamed.HiNet
import unnamed.StringDecoder
import unnamed.ThemeRepository

class ThemeListViewModel : ViewModel() {

    /**
     * Copied from listCategoryId at the start of each next-page call, so that request keeps the
     * category current when it started.
     */
    private var nextPageCategoryId = 0
    var listCategoryId = 0
    /**
     * Set while a next-page request is in flight and cleared in both callbacks;
     * getNextPageThemeList returns early while it is true, so repeated triggers start no parallel
     * requests.
     */
    var refreshing = false
    private var likeLoading = false
    var selectedIndex = 0

    private var topTabs: MutableList<TopTab> = ArrayList()
    private val themeLiveData by lazy { MutableLiveData<List<ThemeData>>() }

    val nextThemeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val _themeListLiveData = MutableLiveData<List<ThemeData>>()

    val themeListLiveData: LiveData<List<ThemeData>> = _themeListLiveData

    var pageCount: Int = 1
    var nextPage = 1
    /**
     * Starts true and is recomputed from each next-page response; once false, the next call posts
     * false without sending a request.
     */
    private var hasNext: Boolean = true
    /**
     * Page sent by loadCategoryThemeData; after a parsed response it becomes currPage + 1, so the
     * following call asks for the next page.
     */
    var currentPage: Int = 1

    val toastLive = Live<Triple<Int, String, String>>()

    /**
     * Emits only for a logged-in user with a non-empty shared result list, carrying
     * requestedCategoryId as a string.
     */
    fun postCategoryUpdate() {
        if (!AppStateHolder.isLoggedIn() || themeResultList.isEmpty()) {
            return
        }
        toastLive.value = Triple(0, requestedCategoryId.toString(), StringDecoder.decode(""))
    }

    /**
     * 按分类加载主题列表，首次调用时先请求一次主题列表再合并加载
     */
    fun getThemeList(categoryId: Int, page: Int = -1) {
        // The flag is read with a default of true and written false before the request launches,
        // so only the first call takes the merged path, even if that request fails.
        val key = themeKey
        val isNewUser = FeatureToggle.getBoolean(key, true)
        listCategoryId = categoryId
        // A page of -1 keeps the current currentPage.
        if (page != -1)
            currentPage = page
        // Stored in the companion, where postCategoryUpdate reads it.
        requestedCategoryId = categoryId
        if (isNewUser) {
            FeatureToggle.putBoolean(key, false)
            StringDecoder.decode("")
            viewModelScope.launch(Dispatchers.IO) {
                // loadThemeList hands its result, or an empty list, to this callback, so the
                // category load always follows.
                loadThemeList {
                    loadCategoryThemeData(categoryId, it)
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                loadCategoryThemeData(categoryId)
            }
        }
    }

    /**
     * 在传入列表后追加该分类的主题数据并发布
     */
    private fun loadCategoryThemeData(categoryId: Int, themeList: List<ThemeData> = ArrayList()) {
        // The prefix is copied into a new list; on failure the prefix alone is still posted, so a
        // first-run list appears even if the category request fails.
        val resultList = ArrayList<ThemeData>()
        resultList.addAll(themeList)
        HiNet.post(ConfigUtils.buildUrl(ApiPath.LtvUrls.getThemeListUrl()))
                .param(StringDecoder.decode(""), listCategoryId)
                .param(StringDecoder.decode(""), false)
                .param(StringDecoder.decode(""), currentPage)
                .param(StringDecoder.decode(""), 18)
                .param(StringDecoder.decode(""), nextPage)
                .param(StringDecoder.decode(""), 1)
                .execute(object : IResponse<Any> {
                    override fun onFailure(code: String?, msg: String?) {
                        _themeListLiveData.postValue(resultList)
                    }

                    override fun onSuccess(t: Any?) {
                        // Decryption and parsing run in a new IO coroutine; postValue can be
                        // called from any thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            val json = URLDecoder.decode(EncodeUtils.decryptByPublic(t.toString()), StringDecoder.decode(""))
                            val themeData = JSON.parseObject(json, ThemeList::class.java)
                            themeData?.let {
                                // An empty page sets hasNext on the parsed object, not this view
                                // model's field, and still posts the prefix.
                                if (it.list.isEmpty()) {
                                    it.hasNext = false
                                    _themeListLiveData.postValue(resultList)
                                } else {
                                    resultList.addAll(it.list)
                                    _themeListLiveData.postValue(resultList)
                                }
                                listCategoryId = categoryId
                                // For example, currPage 2 sets currentPage to 3.
                                currentPage = it.currPage + 1
                            }
                        }
                    }
                })
    }

    /**
     * 请求主题列表，结果通过回调返回
     */
    @WorkerThread
    private fun loadThemeList(callback: (List<ThemeData>) -> Unit) {
        // Sends true, page 1 and 3 where the category request sends false, currentPage and 18.
        HiNet.post(ConfigUtils.buildUrl(ApiPath.LtvUrls.getThemeListUrl()))
                .param(StringDecoder.decode(""), listCategoryId)
                .param(StringDecoder.decode(""), true)
                .param(StringDecoder.decode(""), 1)
                .param(StringDecoder.decode(""), 3)
                .param(StringDecoder.decode(""), nextPage)
                .param(StringDecoder.decode(""), 1).execute(object : IResponse<Any> {
                    override fun onFailure(code: String?, msg: String?) {
                        callback.invoke(ArrayList())
                    }

                    override fun onSuccess(t: Any?) {
                        val json = URLDecoder.decode(EncodeUtils.decryptByPublic(t.toString()), StringDecoder.decode(""))
                        val themeVoData = JSON.parseObject(json, ThemeList::class.java)
                        if (themeVoData != null) {
                            callback.invoke(themeVoData.list)
                        } else {
                            callback.invoke(ArrayList())
                        }
                    }
                })
    }

    /**
     * 加载下一页主题列表
     */
    fun getNextPageThemeList() = viewModelScope.launch(Dispatchers.IO) {
        // Captured before the refreshing check, so even a skipped call updates it.
        nextPageCategoryId = listCategoryId
        if (refreshing) return@launch
        // With no further pages, the call posts false and shows a toast without touching the
        // network.
        if (!hasNext) {
            nextThemeLiveData.postValue(false)
            ToastUtils.showShort(StringDecoder.decode(""))

            return@launch
        }

        ToastUtils.showShort(StringDecoder.decode(""))

        // The request sends ++lastPage, advancing the shared counter before sending; starting from
        // 1, the first call asks for page 2.
        refreshing = true
        // 执行请求
        HiNet.post(ConfigUtils.buildUrl(ApiPath.LtvUrls.getThemeListUrl()))
                .param(StringDecoder.decode(""), nextPageCategoryId)
                .param(StringDecoder.decode(""), false)
                .param(StringDecoder.decode(""), ++lastPage)
                .param(StringDecoder.decode(""), 18)
                .param(StringDecoder.decode(""), 1)
                .execute(object : IResponse<Any> {
                    override fun onFailure(code: String?, msg: String?) {
                        refreshing = false
                        nextThemeLiveData.postValue(false)
                    }

                    override fun onSuccess(t: Any?) {
                        // Cleared before parsing, so another request may start while this response
                        // is processed.
                        refreshing = false
                        viewModelScope.launch(Dispatchers.IO) {
                            val json = URLDecoder.decode(EncodeUtils.decryptByPublic(t.toString()), StringDecoder.decode(""))
                            val themeVoData = JSON.parseObject(json, ThemeList::class.java)
                            if (themeVoData != null) {
                                // At least two items are needed; a one-item page counts as the
                                // end, appends nothing and posts false.
                                hasNext = !((themeVoData.list.isNullOrEmpty())) && themeVoData.list.size > 1
                                // Caps the kept items at 18; a 25-item page keeps 18.
                                val loadSize = if (themeVoData.list.size > 18) 18 else themeVoData.list.size
                                // 获取数据
                                if (hasNext) {
                                    // 下一页数据有数据
                                    if (AdSwitch.isEnabled()) {
                                        // Only the first loadSize items are kept; the two
                                        // conditions mark indices 5, 11 and 17 with type 6, index
                                        // 5 matching both. Without AdSwitch the whole page is
                                        // appended uncapped.
                                        val tempThemeList = themeVoData.list.subList(0, loadSize)
                                        tempThemeList.forEachIndexed { index, themeVo ->
                                            if (index % 5 == 0 && index == 5) {
                                                themeVo.type = 6
                                            } else if ((index + 1) % 6 == 0) {
                                                themeVo.type = 6
                                            }
                                        }
                                        // Both lists live in the companion, so every instance sees
                                        // these appends.
                                        themeResultList.addAll(tempThemeList)
                                        themeListCache.addAll(tempThemeList)
                                    } else {
                                        themeResultList.addAll(themeVoData.list)
                                        themeListCache.addAll(themeVoData.list)
                                    }
                                }
                            }
                            // Evaluates to hasNext when parsing succeeded and false when it
                            // returned null, since hasNext is left unchanged in that case.
                            withContext(Dispatchers.Main) {
                                nextThemeLiveData.postValue(themeVoData != null && themeVoData.list.size > 1 && hasNext)
                            }
                        }
                    }
                })
    }

    /**
     * 加载喜欢的主题数据
     */
    fun initLikeThemeListData() = viewModelScope.launch(Dispatchers.IO) {
        // A call arriving while a load runs is dropped instead of queued.
        if (likeLoading) return@launch
        likeLoading = true

        val likeThemes = ThemeRepository.getLikeThemes()

        // Clearing and then refilling replaces the shared like list's contents with the repository
        // result.
        FormatUtils.likeThemes().clear()
        FormatUtils.likeThemes().addAll(likeThemes)

        likeLoading = false
    }

    /**
     * Static paging state shared by all instances and kept after a view model is cleared;
     * getResultList and getCachedList return the lists themselves, so callers see later appends.
     */
    companion object ThemeStore {
        @JvmField val themeKey = StringDecoder.decode("")

        private var themeListCache: MutableList<ThemeData> = mutableListOf()
        private var themeResultList: MutableList<ThemeData> = mutableListOf()
        private val pendingThemes: MutableList<ThemeData> = mutableListOf()
        /**
         * Starts at 1; setLastPage lets callers reset paging before getNextPageThemeList.
         */
        private var lastPage = 1
        private var themeTag: String = ""
        /**
         * Holds 1 until getThemeList first runs.
         */
        private var requestedCategoryId = 1
        private var pendingRequests: MutableMap<String, String> = mutableMapOf()

        fun getResultList() = themeResultList
        fun setLastPage(page: Int) {
            lastPage = page
        }
        fun getLastPage() = lastPage
        fun getCachedList() = themeListCache
    }
}
