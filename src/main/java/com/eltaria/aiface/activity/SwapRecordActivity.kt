/*
 * Shows a list of records from FaceRecordViewModel in a RecyclerView, with pull-to-refresh and
 * load-more on the refresh layout. Both gestures and the first load call getRecord, and one
 * LiveData observer handles every reply. The isLoadingMore flag, set just before a load-more
 * request, tells the observer whether to append the reply or replace the list. The adapter must be
 * assigned in initView before the observer first runs.
 */
package com.eltaria.aiface.activity

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.adapter.FaceRecordListAdapter
import com.eltaria.aiface.databinding.ActivitySwapRecordBinding
import com.eltaria.aiface.vm.FaceRecordViewModel
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.ViewUtils
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/aiface/SwapRecordActivity")
class SwapRecordActivity : AbstractActivity<ActivitySwapRecordBinding>() {
    
    val viewModel: FaceRecordViewModel by viewModels()
    private lateinit var adapter: FaceRecordListAdapter
    private var isRefreshing = false
    private var isLoadingMore = false
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivitySwapRecordBinding {
        return ActivitySwapRecordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        EventTracker2.trackEvent(StringDecoder.decode(""), eventName = StringDecoder.decode(""))
        // 设置状态栏
        StatusBarHelper.setStatusBar(this, true)
        
        // 设置下拉刷新和上拉加载更多监听器
        setupRefreshListeners()
        
        // 设置返回按钮点击事件
        binding.backButton.setOnClickListener {
            // This calls the overridden onBackPressed, so the on-screen back button also sends its
            // event.
            onBackPressed()
        }
        
        // 初始化 RecyclerView 和 Adapter
        adapter = FaceRecordListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }
    
    /**
     * 设置下拉刷新和上拉加载更多监听器
     */
    fun setupRefreshListeners() {
        binding.refreshLayout.setOnRefreshListener {
            // 下拉刷新：从 0 重新加载
            isRefreshing = true
            // Refresh passes 0, while load-more below calls getRecord with no argument.
            viewModel.getRecord(0)
        }
        
        binding.refreshLayout.setOnLoadMoreListener {
            // 上拉加载更多
            isLoadingMore = true
            viewModel.getRecord()
        }
    }

    override fun observeData() {
        // 观察数据变化
        viewModel.getRecords().observe(this) { records ->
            if (isLoadingMore) {
                // 加载更多
                if (records.isNotEmpty()) {
                    // Copying gives a separate list object to submit. For example, 10 shown items
                    // plus 5 loaded become a new 15-item list.
                    val currentList = adapter.getCurrentList().toMutableList()
                    currentList.addAll(records)
                    adapter.submitList(currentList)
                }
                // The flag is cleared and the footer closed even when the page is empty, so the
                // next load can start.
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            } else {
                // 刷新：替换数据
                if (records.isNotEmpty()) {
                    ViewUtils.hide(binding.emptyLayout)
                    ViewUtils.show(binding.recyclerView)
                    adapter.submitList(records)
                } else {
                    // An empty refresh only swaps which view is visible. The adapter keeps its old
                    // items.
                    ViewUtils.show(binding.emptyLayout)
                    ViewUtils.hide(binding.recyclerView)
                }
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
            }
        }
        
        // 加载数据
        viewModel.getRecord()
        
        viewModel.initAd(this, binding.adContainer)
    }

    override fun finish() {
        super.finish()
        // The flag lives in the companion object and is shared by every instance. Only the first
        // finish sends the event while the flag stays false.
        if (isFirstFinish) {
            isFirstFinish = false
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker2.trackEvent(StringDecoder.decode(""), eventName = StringDecoder.decode(""))
    }

    companion object {
        @JvmField
        var isFirstFinish = true
    }
}
