/*
 * Shows wallpaper categories as a tab strip paired with a ViewPager2, with one ThemeListFragment
 * page per category. Arguments are stored when the fragment is created and read lazily on first
 * use. onFirstShow subscribes to the view model's category LiveData and then requests the
 * categories. A non-empty result rebuilds the adapter and binds the tabs. setupTabs then reports
 * the first category, jumps to a category named in the deep link, and installs the tab listener
 * that reports each later selection.
 */
package com.eltaria.callmodule.ui.fragment

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltaria.callmodule.data.model.WallPaperCategoryBean
import com.eltaria.callmodule.databinding.FragmentCommonClassifyBinding
import com.eltaria.callmodule.vm.LazyHomeViewModel
import com.google.android.material.tabs.TabLayout
import unnamed.EventTracker
import unnamed.EventTracker3
import unnamed.FragmentArgs
import unnamed.StringDecoder

class CommonClassifyFragment :
    SimpleFragment<FragmentCommonClassifyBinding>() {


    /**
     * viewModels() with no owner scopes the view model to this fragment, so it lasts across
     * configuration changes of this fragment only.
     */
    val viewModel by viewModels<LazyHomeViewModel>()

    /**
     * This is only assigned in applyCategories, so reading it before a non-empty category list
     * arrives throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CategoryPagerAdapter
    /**
     * The tab listener indexes this list by tab position, so it is assigned from the same list as
     * the adapter to keep positions aligned.
     */
    private var categories: List<WallPaperCategoryBean> = mutableListOf()

    private val typeArg: Lazy<String>

    private val sourceIdArg: Lazy<Int>

    private fun getSourceId() = (sourceIdArg.value)

    private val categoryId: Lazy<Int>
    private val offscreenPageLimitArg: Lazy<Int>

    private fun getOffscreenLimit() = (offscreenPageLimitArg.value)

    private val sourceTypeArg: Lazy<String>

    private fun getSourceType() = (sourceTypeArg.value)

    private val cacheEnabledFlag: Lazy<Boolean>

    private fun isCacheEnabled() = cacheEnabledFlag.value

    private val preloadEnabledFlag: Lazy<Boolean>

    private fun isPreloadEnabled() = preloadEnabledFlag.value

    private val fullScreenModeFlag: Lazy<Boolean>

    private fun isFullScreen() = fullScreenModeFlag.value

    /**
     * Handed unchanged to every page created by CategoryPagerAdapter.
     */
    var sourceTag: String = ""
        private set

    private val deepLinkArg: Lazy<String?>

    fun getDeepLink() = deepLinkArg.value

    /**
     * Holds 1 or 2, as set by updateTabMode.
     */
    private var tabMode = 2


    // 参数的 key 在构造时取得，值在首次访问时从 arguments 中读取
    init {
        val typeKey = StringDecoder.decode("")
        // The casts run on first access, so a missing or wrongly typed argument throws there and
        // not during construction. NONE skips locking, so these values must be read from a single
        // thread.
        typeArg = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(typeKey) as String }
        val sourceIdKey = StringDecoder.decode("")
        sourceIdArg = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(sourceIdKey) as Int }
        val categoryIdKey = StringDecoder.decode("")
        categoryId = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(categoryIdKey) as Int }
        val offscreenLimitKey = StringDecoder.decode("")
        offscreenPageLimitArg = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(offscreenLimitKey) as Int }
        val sourceTypeKey = StringDecoder.decode("")
        sourceTypeArg = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(sourceTypeKey) as String }
        val cacheEnabledKey = StringDecoder.decode("")
        cacheEnabledFlag = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(cacheEnabledKey) as Boolean }
        val preloadEnabledKey = StringDecoder.decode("")
        preloadEnabledFlag = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(preloadEnabledKey) as Boolean }
        val fullScreenKey = StringDecoder.decode("")
        fullScreenModeFlag = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(fullScreenKey) as Boolean }
        val deepLinkKey = StringDecoder.decode("")
        // The nullable cast lets an absent deep link read as null, which makes setupTabs skip the
        // jump.
        deepLinkArg = lazy(LazyThreadSafetyMode.NONE) { arguments?.get(deepLinkKey) as String? }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentCommonClassifyBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        updateTabMode()
        initExtras()
        // With swiping turned off, the page changes only through tab selection or by setting
        // currentItem in code.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun updateTabMode() {
        // Calling getSourceType forces its lazy argument, so a missing source type fails here
        // during view setup.
        tabMode = if (StringDecoder.decode("") == getSourceType()) {
            1
        } else {
            2
        }
    }

    fun initExtras() {

    }
    override fun onFirstShow() {
        super.onFirstShow()
        // The observer is registered before the request so the result is not missed. If
        // categoryLiveData is null, the safe call skips observing and nothing is ever applied.
        viewModel.categoryLiveData?.observe(this) { cats ->
            applyCategories(cats)
        }
        viewModel.getWallPaperCategory(getOffscreenLimit())
    }

    private fun applyCategories(cats: List<WallPaperCategoryBean>?) {
        // A null or empty list returns early and leaves any previous adapter and tabs in place.
        if (cats.isNullOrEmpty()) return
        categories = cats
        // Each non-empty delivery replaces the adapter, so the pages are rebuilt from the new
        // list.
        adapter = CategoryPagerAdapter(this, cats)
        binding.viewPager.adapter = adapter
        binding.categoryTab.setupWithPager(binding.viewPager, cats, 0)
        setupTabs(cats)
    }




    private fun setupTabs(cats: List<WallPaperCategoryBean>) {
        // When reached from applyCategories this is always true, because categories was just set
        // to a non-empty list.
        if (categories.size > 0) {
            EventTracker3.track(StringDecoder.decode(""), categories[0].name)
        }

        // 处理深度链接跳转
        if (!TextUtils.isEmpty(getDeepLink())) {
            try {
                val uri = Uri.parse(getDeepLink())
                // Each category whose categoryId equals the parameter value sets currentItem, so
                // the last match wins. For example, with categoryIds "7" and "9" and a value of
                // "9", the page moves to index 1. A parse exception is swallowed and leaves the
                // page at 0.
                for (name in uri.queryParameterNames) {
                    if (name == StringDecoder.decode("")) {
                        val catIdStr = uri.getQueryParameter(name)
                        // A parameter name with no value is skipped.
                        catIdStr ?: continue
                        cats.forEachIndexed { idx, cat ->
                            if (catIdStr == cat.categoryId) {
                                binding.viewPager.currentItem = idx
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        // The listener is attached after the deep-link jump.
        binding.categoryTab.setOnTabSelectListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    ThemeListFragment.setAdShown(true)
                    EventTracker3.track(StringDecoder.decode(""), categories[position].name)
                    EventTracker.track(getSourceType(), StringDecoder.decode(""), categories[position].name, "")
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    inner class CategoryPagerAdapter(fragment: Fragment, private val categoryList: List<WallPaperCategoryBean>) :
        FragmentStateAdapter(fragment) {
        /**
         * The lazy arguments are read again for each page, and position is passed as the final
         * argument.
         */
        override fun createFragment(position: Int): Fragment = ThemeListFragment.newInstance(sourceTag, getSourceId(), categoryList[position].id, categoryList[position].name,getOffscreenLimit(),isCacheEnabled(),isFullScreen(),isPreloadEnabled(),position)
        override fun getItemCount(): Int = categoryList.size
    }

    companion object {
        /**
         * offscreenLimit defaults to 1 and all three flags default to false.
         */
        fun newInstance(
            type: String,
            sourceId: Int,
            categoryId: Int,
            sourceType: String,
            offscreenLimit: Int = 1,
            cacheEnabled: Boolean = false,
            preloadEnabled: Boolean = false,
            fullScreen: Boolean = false
        ): CommonClassifyFragment {
            val fragment = CommonClassifyFragment()
            // The key/value pairs become the fragment's arguments, which the lazy delegates in the
            // init block read back.
            FragmentArgs.withArguments(
                fragment,
                StringDecoder.decode("") to type,
                StringDecoder.decode("") to sourceId,
                StringDecoder.decode("") to categoryId,
                StringDecoder.decode("") to sourceType,
                StringDecoder.decode("") to offscreenLimit,
                StringDecoder.decode("") to cacheEnabled,
                StringDecoder.decode("") to preloadEnabled,
                StringDecoder.decode("") to fullScreen
            )
            return fragment
        }
    }
}
