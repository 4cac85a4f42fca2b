/*
 * Backs a theme display screen: it keeps the chosen theme, the list and paging settings, and the
 * LiveData the UI observes. Theme lists come from an in-memory cache, from the local ObjectBox
 * store through ThemeRepository, or from a HiNet POST whose body is decrypted, URL-decoded and
 * parsed. Every path ends by posting to getThemeLiveData. Applying a theme rewrites the
 * current-theme flags in the box. Downloads run on Dispatchers.IO and are collected by helper
 * collector classes. The theme property must be set before any method that reads it; only
 * saveCurrentTheme, downVideo and downWallpaper check that it is set.
 */
package com.eltaria.callmodule.vm

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.live.Live
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.ContactInfo
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import com.eltaria.callmodule.data.model.ThemeList
import com.eltaria.callmodule.data.repository.CallShowRepository
import com.permissionx.guolindev.PermissionX
import com.xiang.yun.encode.EncodeUtils
import io.objectbox.query.QueryBuilder
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdSwitch
import unnamed.FormatUtils
import unnamed.ApiPath
import unnamed.HiNet
import unnamed.StringDecoder
import unnamed.ThemeRepository

class ThemeShowViewModel : ViewModel() {
    /**
     * In this class the repository is used only for the downloadVideo flows in downVideo and
     * downWallpaper.
     */
    val repository = CallShowRepository()

    // 主题数据（setTheme 之前不可访问）
    lateinit var theme: ThemeData

    // 按需创建的 LiveData
    val getThemeLiveData: MutableLiveData<List<ThemeData>> by lazy { MutableLiveData<List<ThemeData>>() }
    val setThemeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val setWechatShowLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val setWallpaperLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val setRingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val downloadLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val firstSetThemeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Set to true by checkRefreshAction when the action matches one of its two keys.
     */
    private val refreshLive = Live<Boolean>()

    // 状态字段
    private var keyword = ""
    /**
     * Sent to the server through toIntOrNull, so a non-numeric value is sent as null; getThemeList
     * also uses it to choose the local source.
     */
    private var listType: String = ""
    private var pageNum = 1
    private var autoLoad = true
    private var canLoadMore = true
    private var hasMore = false
    private var hasNext = true

    // 分页状态
    private var page: Long = 1
    /**
     * Sent as the last paging parameter, except when sortKey matches the special key, in which
     * case a fixed 5 is sent instead.
     */
    private var pageSize = 1
    /**
     * applySortRule replaces this with the default type or 12 before it fetches, and every list
     * request sends it.
     */
    private var pageType = 1
    private var sortKey = ""
    private var channel = ""
    /**
     * Gates getNextPageThemeList; getThemeList clears it for the list type it will not load, and
     * sets it when a cached or stored list is posted.
     */
    private var pageLoaded = true

    // 联系人列表
    val contactList = ArrayList<ContactInfo>()

    // 主题列表
    private var themes = ArrayList<ThemeData>()

    private var wechatDone: Boolean = false

    private var wallpaperKey: String = ""

    private var localPath: String = ""

    private var selectedIndex: Int = -1

    /**
     * Stops getNextPageThemeList from starting a second request while one is running; fetchThemes
     * clears it here only on failure.
     */
    private var loading: Boolean = false

    // 3: set as call show, 4: set as wallpaper
    private var step = 0

    // ---- Getter/Setter ----
    fun hasTheme(): Boolean = ::theme.isInitialized

    fun getCanLoadMore(): Boolean = canLoadMore
    fun getWallpaperKey(): String = wallpaperKey
    fun setWallpaperKey(key: String) { wallpaperKey = key }
    fun isWechatDone(): Boolean = wechatDone
    fun setWechatDone(done: Boolean) { wechatDone = done }
    fun setSelectedIndex(index: Int) { selectedIndex = index }
    fun getLocalPath(): String = localPath
    fun setLocalPath(path: String) { localPath = path }
    fun setKeyword(keyword: String) { this.keyword = keyword }
    fun getListType(): String = listType
    fun setListType(type: String) { listType = type }
    fun isPageLoaded(): Boolean = pageLoaded
    fun setPageLoaded(loaded: Boolean) { pageLoaded = loaded }
    fun getPageType(): Int = pageType
    fun setPageType(type: Int) { pageType = type }
    fun getSortKey(): String = sortKey
    fun setSortKey(key: String) { sortKey = key }
    fun setChannel(channel: String) { this.channel = channel }
    fun getSource(): String = channel
    fun getStep(): Int = step
    fun setStep(step: Int) { this.step = step }
    /**
     * True only when the list returned by getThemes holds exactly one entry.
     */
    fun isSingleTheme(): Boolean = themes.size == 1
    fun getPage(): Long = page
    fun setPage(page: Long) { this.page = page }
    fun getPageNum(): Int = pageNum.toInt()
    fun setPageNum(num: Int) { pageNum = num }
    fun getPageSize(): Int = pageSize
    fun setPageSize(size: Int) { pageSize = size }
    fun getThemes(): ArrayList<ThemeData> = themes
    fun isLoading(): Boolean = loading
    fun setLoading(loading: Boolean) { this.loading = loading }
    fun isHasMore(): Boolean = hasMore
    fun setHasMore(hasMore: Boolean) { this.hasMore = hasMore }
    fun isHasNext(): Boolean = hasNext
    fun setHasNext(hasNext: Boolean) { this.hasNext = hasNext }

    /**
     * Counts rows flagged isCurrentWechatTheme whose videoUrl matches the theme's, ignoring case,
     * so a stored "x/A.mp4" matches "x/a.mp4". Reading theme throws if it has not been set.
     */
    fun hasWechatThemeSaved(): Boolean {
        return ThemeRepository.getBox().query()
            .equal(ThemeData_.isCurrentWechatTheme, true)
            .and()
            .equal(ThemeData_.videoUrl, theme.videoUrl, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .count() > 0
    }

    /**
     * Same query as hasWechatThemeSaved but on the isCurrentTheme flag; it also needs theme to be
     * set.
     */
    fun isCurrentTheme(): Boolean {
        return ThemeRepository.getBox().query()
            .equal(ThemeData_.isCurrentTheme, true)
            .and()
            .equal(ThemeData_.videoUrl, theme.videoUrl, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .count() > 0
    }

    /**
     * Any action other than the two matched keys is ignored.
     */
    fun checkRefreshAction(action: String) {
        when (action) {
            StringDecoder.decode(""), StringDecoder.decode("") -> refreshLive.setValue(true)
        }
    }

    // ---- 统计上报 ----
    fun reportStat(watchSeconds: Long, videoSeconds: Long, themeId: String, title: String) {
        // Fire-and-forget POST: both callbacks are empty, so a failure changes no state and shows
        // nothing. It sends one fixed pair plus the watch seconds, video seconds and themeId.
        HiNet.post(ApiPath.getFullUrl(StringDecoder.decode("")))
            .param(StringDecoder.decode(""), StringDecoder.decode(""))
            .param(StringDecoder.decode(""), watchSeconds)
            .param(StringDecoder.decode(""), videoSeconds)
            .param(StringDecoder.decode(""), themeId)
            .send(object : IResponse<Any> {
                override fun onSuccess(t: Any?) {}
                override fun onFailure(code: String?, msg: String?) {}
            })
    }

    // ---- 初始加载 ----
    fun loadInitialData() {
        // The response is handled entirely by ThemeShowToggleResponse.
        HiNet.get(ApiPath.getFullUrl(StringDecoder.decode("")))
            .send(ThemeShowToggleResponse())
    }

    // ---- 加载主题 ----
    fun fetchThemes(isRefresh: Boolean = false) {
        val cached = CommonPageListViewModel.themeList
        // Reuses the shared list held by CommonPageListViewModel unless a refresh is asked for;
        // null entries are dropped before posting.
        if (cached.isNotEmpty() && !isRefresh) {
            pageLoaded = true
            getThemeLiveData.postValue(cached.filterNotNull())
            return
        }

        // Sends listType, a false flag, the current page, a fixed 18, pageType, and then 5 or
        // pageSize depending on sortKey.
        HiNet.post(ApiPath.getFullUrl(ApiPath.LtvUrls.getThemeListUrl()))
            .param(StringDecoder.decode(""), listType.toIntOrNull())
            .param(StringDecoder.decode(""), false)
            .param(StringDecoder.decode(""), page)
            .param(StringDecoder.decode(""), 18)
            .param(StringDecoder.decode(""), pageType)
            .param(StringDecoder.decode(""), if (sortKey == StringDecoder.decode("")) 5 else pageSize)
            .send(object : IResponse<Any> {
                override fun onSuccess(t: Any?) {
                    // The body is decrypted with the public key first and then URL-decoded, so
                    // both steps must succeed before parsing.
                    val decrypted = URLDecoder.decode(
                        EncodeUtils.decryptByPublic(t.toString()),
                        StringDecoder.decode("")
                    )
                    val themeList = JSON.parseObject(decrypted, ThemeList::class.java)
                    // 返回值未使用
                    StringDecoder.decode("")
                    JSON.toJSONString(themeList)
                    if (themeList != null) {
                        // An empty or null list only sets hasNext to false on the parsed object;
                        // nothing is posted and loading is left as it is.
                        if (themeList.list.isNullOrEmpty()) {
                            themeList.hasNext = false
                        } else {
                            // The list is posted and then saved under the current listType and
                            // page, so a later getThemeList can serve it from the store.
                            getThemeLiveData.postValue(themeList.list)
                            ThemeRepository.saveThemes(themeList.list, getListType(), getPage())
                        }
                    }
                }
                // Failure only clears loading; observers get no value.
                override fun onFailure(code: String?, msg: String?) { setLoading(false) }
            })
    }

    /**
     * Two keys fetch with the default type and another fetches with type 12; the last key goes
     * through getThemeList with the current pageType. A key that matches none of these does
     * nothing.
     */
    fun applySortRule() {
        when (sortKey) {
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                pageType = CommonPageListViewModel.getDefaultType()
                fetchThemes(false)
            }
            StringDecoder.decode("") -> {
                pageType = 12
                fetchThemes(false)
            }
            StringDecoder.decode("") -> getThemeList()
        }
    }

    /**
     * Runs on IO, so results go out with postValue. The order is the memory cache, then the local
     * store, then the network, and the first source that returns ends the coroutine.
     */
    fun getThemeList(refresh: Boolean = false): Job = viewModelScope.launch(Dispatchers.IO) {

        // 从内存缓存读取
        if (listType != FormatUtils.Formats.listTypeValue()
            && listType != StringDecoder.decode("")
            && listType != StringDecoder.decode("")
        ) {
            // Only list types outside the three excluded values may be served from
            // ThemeListViewModel's cache.
            val cached = ThemeListViewModel.getCachedList()
            if (!cached.isNullOrEmpty()) {
                getThemeLiveData.postValue(ThemeListViewModel.getCachedList())
                return@launch
            }
        }

        // One list type loads every stored theme. Another turns paging off and posts nothing. Any
        // other type queries the store for its page 1.
        val localList: List<ThemeData> = when (getListType()) {
            StringDecoder.decode("") -> ThemeRepository.getThemes()
            StringDecoder.decode("") -> {
                setPageLoaded(false)
                return@launch
            }
            else -> ThemeRepository.queryThemes(getListType(), 1L)
        }

        // The network is used when the store has nothing or a refresh is asked for. This request
        // sends no sixth paging parameter, and ThemeListCallback handles the reply.
        if (localList.isNullOrEmpty() || refresh) {
            HiNet.post(ApiPath.getFullUrl(ApiPath.LtvUrls.getThemeListUrl()))
                .param(StringDecoder.decode(""), getListType().toIntOrNull())
                .param(StringDecoder.decode(""), false)
                .param(StringDecoder.decode(""), getPage())
                .param(StringDecoder.decode(""), 18)
                .param(StringDecoder.decode(""), getPageType())
                .send(ThemeListCallback(this@ThemeShowViewModel))
            return@launch
        }
        // Setting pageLoaded here lets getNextPageThemeList fetch later pages of this list.
        setPageLoaded(true)
        getThemeLiveData.postValue(localList)
    }

    // ---- 设置主题 ----
    fun saveCurrentTheme() {
        // Without a theme this does nothing, so no rows are touched.
        if (!::theme.isInitialized) return
        // Read before the rows go, as the theme's own row may be the WeChat one
        val wechatThemeSaved = hasWechatThemeSaved()
        // Every row flagged current is removed before put, so after this only the theme being
        // saved carries isCurrentTheme.
        ThemeRepository.getBox().query().equal(ThemeData_.isCurrentTheme, true).build().remove()
        theme.isCurrentTheme = true
        theme.isTheme = true
        theme.isVideoDownloadSuccess = true
        // Keeps the theme's isCurrentWechatTheme mark if a saved row already had it.
        theme.isCurrentWechatTheme = wechatThemeSaved
        ThemeRepository.getBox().put(theme)
    }

    /**
     * On success, every isCurrentWechatTheme row is removed and the theme from
     * FormatUtils.getSelectedTheme is flagged instead. Its current flag comes from
     * isCurrentTheme(), which reads this.theme, so theme must be set.
     */
    fun handleWechatSet(success: Boolean) {
        if (success) {
            ThemeRepository.getBox().query().equal(ThemeData_.isCurrentWechatTheme, true).build().remove()
            val current = FormatUtils.getSelectedTheme()
            if (current != null) {
                current.isCurrentWechatTheme = true
                current.isCurrentTheme = isCurrentTheme()
                ThemeRepository.getBox().put(current)
            }
        }
        // The result is posted whether or not it succeeded, and FormatUtils.recordTheme(null) is
        // called after every attempt.
        setWechatShowLiveData.postValue(success)
        FormatUtils.recordTheme(null)
    }

    // ---- 分页加载 ----
    fun getNextPageThemeList(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Returns quietly while a page is loading or after paging has been turned off.
        if (isLoading() || !isPageLoaded()) {
            return@launch
        }
        setLoading(true)
        // page is incremented before the request and is not rolled back here, so from page 1 the
        // request asks for 2. NextPageThemeListCallback handles the reply.
        HiNet.post(ApiPath.getFullUrl(ApiPath.LtvUrls.getThemeListUrl()))
            .param(StringDecoder.decode(""), getListType().toIntOrNull())
            .param(StringDecoder.decode(""), false)
            .param(StringDecoder.decode(""), ++page)
            .param(StringDecoder.decode(""), 18)
            .param(StringDecoder.decode(""), getPageType())
            .param(StringDecoder.decode(""), if (getSortKey() == StringDecoder.decode("")) 5 else getPageSize())
            .send(NextPageThemeListCallback(this@ThemeShowViewModel))
    }

    // ---- 下载操作 ----
    fun downVideo(ctx: Context): Job = viewModelScope.launch(Dispatchers.IO) {
        if (!::theme.isInitialized) {
            return@launch
        }
        // A theme that is not a video goes to the image path and is handled by the image
        // collector; a video goes to the video path with the video collector, which also gets the
        // context.
        if (!theme.isVideo) {
            repository.downloadVideo(theme.videoUrl, FormatUtils.getImagePath(theme.id)).collect(ThemeShowViewModelImageCollector(this@ThemeShowViewModel))
        } else {
            val fileName = if (contactList.isEmpty()) {
                FormatUtils.getVideoPath(theme.id)
            } else {
                FormatUtils.getVideoPath(theme.id)
            }
            repository.downloadVideo(theme.videoUrl, fileName).collect(ThemeShowViewModelDownVideoCollector(this@ThemeShowViewModel, ctx))
        }
    }

    fun downloadVideoInAlbum(activity: FragmentActivity) {
        // The lambda runs when PermissionX returns its result; on denial it posts false to
        // downloadLiveData and shows a toast.
        requestStoragePermission(activity) { granted ->
            if (granted) {
                // DownloadVideoInAlbumAction does the saving on IO and is given both the view
                // model and the activity.
                viewModelScope.launch(Dispatchers.IO) {
                    DownloadVideoInAlbumAction(this@ThemeShowViewModel, activity).run()
                }
            } else {
                downloadLiveData.postValue(false)
                ToastUtils.showLong(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Only allGranted is passed on, so granting just one of the two permissions counts as a
     * denial.
     */
    fun requestStoragePermission(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        PermissionX.init(activity)
            .permissions(listOf(StringDecoder.decode(""), StringDecoder.decode("")))
            .request { allGranted, _, _ -> callback(allGranted) }
    }

    fun downWallpaper(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (!::theme.isInitialized) {
            return@launch
        }
        // The file path comes from the theme title, so two themes with the same title use the same
        // wallpaper file.
        repository.downloadVideo(theme.videoUrl, FormatUtils.getWallpaperPath(theme.title)).collect(ThemeShowViewModelWallpaperCollector(this@ThemeShowViewModel))
    }

    companion object {
        /**
         * In the companion object, so it can be called without a view model. Nothing is sent while
         * AdSwitch is disabled, and replies are ignored.
         */
        fun reportEvent(event: String, success: String, msg: String) {
            if (!AdSwitch.isEnabled()) {
                return
            }
            HiNet.post(ApiPath.getFullUrl(StringDecoder.decode("")))
                .param(StringDecoder.decode(""), event)
                .param(StringDecoder.decode(""), success)
                .param(StringDecoder.decode(""), msg)
                .send(object : IResponse<Any> {
                    override fun onSuccess(t: Any?) {}
                    override fun onFailure(code: String?, msg: String?) {}
                })
        }
    }
}
