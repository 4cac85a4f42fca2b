/*
 * Shows template previews in a vertical pager that is seeded from companion state, and reloads or
 * appends previews through the view model when the user pulls to refresh or to load more. It also
 * shows two horizontal face lists, each observed from its own database. Clicks on those faces
 * delete or record the face. The companion's update must run before the view is created, because
 * initView reads templateList, initialPosition, categoryId and page only once. Bus events lock and
 * unlock paging while a message is shown, and every tenth page selection requests an ad.
 */
package com.eltaria.aiface.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.aiface.adapter.FaceListAdapter
import com.eltaria.aiface.adapter.TemplateDetailListAdapter
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.FragmentTemplateDetailListBinding
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.EventTracker
import unnamed.FaceDatabaseHelper
import unnamed.FaceRecordWriter
import unnamed.CategoryChecker
import unnamed.ImageHelper
import unnamed.StringDecoder
import unnamed.gone
import unnamed.visible

class TemplateDetailListFragment : AbstractFragment<FragmentTemplateDetailListBinding>() {
    companion object {
        /**
         * Shared by every instance of the fragment; update clears and refills this same object, so
         * a reference from getTemplateList stays current.
         */
        private val templateList = ArrayList<AIFaceTemplatePreview>()
        fun getTemplateList():ArrayList<AIFaceTemplatePreview>{
            return templateList
        }

        /**
         * A value of -1 means no start position; initView scrolls only when this is zero or more.
         */
        var initialPosition = -1
        var categoryId = -1
        var page = -1

        /**
         * Values set here are used only by an initView that runs afterward; an already shown pager
         * keeps its old content.
         */
        fun update(
            list: List<AIFaceTemplatePreview>,
            initialPosition: Int,
            categoryId: Int,
            page: Int
        ) {
            templateList.clear()
            templateList.addAll(list)
            Companion.initialPosition = initialPosition
            Companion.categoryId = categoryId
            Companion.page = page
        }

        val toastEventKey = StringDecoder.decode("")
        val reloadEventKey = StringDecoder.decode("")
        var selectedKey = StringDecoder.decode("")

    }

    private val aiFaceViewModel: AIFaceTemplateViewModel by viewModels()
    private lateinit var pagerAdapter: TemplateDetailListAdapter
    private val adViewModel: TemplateAdViewModel by viewModels()
    /**
     * Counts page selections for this instance; an ad is requested on the 10th, 20th and each
     * later multiple of ten.
     */
    private var pageChangeCount = 0
    /**
     * Set by the load-more listener and read by the templates observer to choose appending over
     * replacing; cleared once a result arrives.
     */
    private var isLoadingMore = false
    private var isRefreshing = false
    /**
     * The category that refresh and load-more request; it starts from the companion categoryId.
     */
    private var lastLoadedId = -1

    private lateinit var topFaceAdapter: FaceListAdapter
    private lateinit var bottomFaceAdapter: FaceListAdapter
    /**
     * Both flags start true, so the lists count as empty until their observers report.
     */
    private var isTopListEmpty = true
    private var isBottomListEmpty = true
    private var showEmptyState = true

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateDetailListBinding {
        return FragmentTemplateDetailListBinding.inflate(inflater)
    }

    override fun initView() {
        // lastLoadedId must be set before updateLayoutVisibility, which reads it to decide on the
        // banner.
        aiFaceViewModel.setPage(page)
        lastLoadedId = categoryId
        updateLayoutVisibility()
        pagerAdapter = TemplateDetailListAdapter(childFragmentManager, lifecycle)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = pagerAdapter
        pagerAdapter.setPreviews(templateList)
        if (initialPosition >= 0) {
            // smoothScroll is false, so the pager jumps straight to the page instead of animating
            // through every earlier one.
            binding.viewPager.setCurrentItem(initialPosition, false)
        }

        // Refresh and load-more send the same request; only isLoadingMore tells the observer
        // whether to append or replace.
        binding.refreshLayout.setOnRefreshListener {
            isRefreshing = true
            aiFaceViewModel.loadTemplates(lastLoadedId)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            isLoadingMore = true
            aiFaceViewModel.loadTemplates(lastLoadedId)
        }

        binding.tabOne.setOnClickListener {
            if (binding.tvTitle.text == StringDecoder.decode("")) {
                selectedKey = StringDecoder.decode("")
                EventTracker.track(StringDecoder.decode(""), binding.viewPager.currentItem)
            }
        }
        binding.tabTwo.setOnClickListener {
            if (binding.tvTitle.text == StringDecoder.decode("")) {
                selectedKey = StringDecoder.decode("")
                EventTracker.track(StringDecoder.decode(""), binding.viewPager.currentItem)
            }
        }

        topFaceAdapter = FaceListAdapter(
            itemClickListener = { isEditing, item ->
                if (!isEditing) {
                    FaceDatabaseHelper.delete(requireContext(), item)
                }
            }
        )
        binding.rvTop.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvTop.adapter = topFaceAdapter

        // Toggles edit mode on both adapters together and flips the title text, which is the state
        // that the tab and empty-state checks compare against. bottomFaceAdapter is assigned
        // below, but a click can only come after initView has finished.
        binding.tvTitle.setOnClickListener {
            if (binding.tvTitle.text == StringDecoder.decode("")) {
                topFaceAdapter.setEditMode(true)
                bottomFaceAdapter.setEditMode(true)
                binding.tvTitle.text = StringDecoder.decode("")
            } else {
                topFaceAdapter.setEditMode(false)
                bottomFaceAdapter.setEditMode(false)
                binding.tvTitle.text = StringDecoder.decode("")
            }
        }

        bottomFaceAdapter = FaceListAdapter(
            StringDecoder.decode(""),
            itemClickListener = { isEditing, item ->
                if(!isEditing) {
                    FaceRecordWriter.record(requireContext(), item)
                }
            }
        )
        binding.rvBottom.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvBottom.adapter = bottomFaceAdapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageChangeCount++
                if (pageChangeCount % 10 == 0) {
                    adViewModel.loadAdWithCallback(requireActivity(), StringDecoder.decode(""), showInsertAfter = false, "", showTip = true, StringDecoder.decode(""), {})
                }
            }
        })
    }

    private fun updateLayoutVisibility() {
        val isFile = CategoryChecker.checkIsFile(lastLoadedId.toString())
        // The banner is shown only when lastLoadedId, as a string, passes checkIsFile; otherwise
        // it is hidden.
        if (isFile) ImageHelper.show(binding.layoutBanner) else binding.layoutBanner.gone()
        StringDecoder.decode("")
        val message = StringDecoder.decode("") + isFile + StringDecoder.decode("") + lastLoadedId
    }

    override fun observeData() {
        aiFaceViewModel.templates.observe(viewLifecycleOwner) { list ->
            if (isLoadingMore) {
                if (list.isNotEmpty()) pagerAdapter.addPreviews(list)
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            } else {
                if (list.isNotEmpty()) pagerAdapter.setPreviews(list)
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
            }
        }

        // If the database or DAO is null, no observer is registered and the top list stays flagged
        // as empty.
        FaceDatabaseHelper.getDatabase(requireContext())?.getUserFaceDao()?.getAllFaces()?.observe(viewLifecycleOwner) { list ->
            topFaceAdapter.setList(list)
            isTopListEmpty = list.isEmpty()
            updateEmptyState()
        }

        FaceRecordWriter.getDatabase(requireContext())?.getUserFaceDao()?.getAllFaces()?.observe(viewLifecycleOwner) { list ->
            bottomFaceAdapter.setList(list)
            isBottomListEmpty = list.isEmpty()
            updateEmptyState()
        }

        // Loads only when update supplied no previews.
        if (templateList.size<=0) aiFaceViewModel.loadTemplates(categoryId)
        // A string on this key locks the pager and shows that text; any value on reloadEventKey
        // unlocks it.
        LiveEventBus.get<String>(toastEventKey).observe(viewLifecycleOwner){
            lockPager(it)
        }
        LiveEventBus.get<Any>(reloadEventKey).observe(viewLifecycleOwner){
            unlockPager()
        }
        LiveEventBus.get<Any>(StringDecoder.decode("")).observe(viewLifecycleOwner){
            adViewModel.loadSettingAd(requireActivity(), StringDecoder.decode(""))
        }
    }

    /**
     * The title stays visible while either list has items. When both are empty, only the top
     * adapter leaves edit mode before the title is hidden.
     */
    private fun updateEmptyState() {
        showEmptyState = isTopListEmpty && isBottomListEmpty
        if (!showEmptyState){
            binding.tvTitle.visible()
            return
        }
        if (binding.tvTitle.text == StringDecoder.decode("")){
            topFaceAdapter.setEditMode(false)
            binding.tvTitle.text = StringDecoder.decode("")
        }
        binding.tvTitle.gone()
    }

    private fun lockPager(text: String) {
        // Turns off swiping and both pull gestures so no load can start while the message shows;
        // unlockPager turns all three back on.
        binding.viewPager.isUserInputEnabled = false
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        showMessage(text)
    }

    private fun unlockPager() {
        binding.viewPager.isUserInputEnabled = true
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        hideMessage()
    }

    private fun showMessage(text: String) {
        binding.messageView.showLoading(text)
    }

    private fun hideMessage() {
        binding.messageView.hideLoading()
    }
}
