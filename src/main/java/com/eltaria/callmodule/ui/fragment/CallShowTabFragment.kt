/*
 * Builds a two-tab theme screen in which a TabLayout drives a ViewPager2 whose pages are classify
 * or show fragments. The first time the fragment is shown, onFirstShow reads the arguments,
 * reverses the title list and builds the adapter. It then calls setupTabs, which links the tabs to
 * the pager and styles the selected tab through updateTabState. The tabTitles list and the showAll
 * flag are shared state, and the adapter reads both each time it creates a page.
 */
package com.eltaria.callmodule.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.FragmentCallShowTabBinding
import com.eltaria.callmodule.dialog.FeedbackDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityRegistry
import unnamed.AdSwitch
import unnamed.EventTracker3
import unnamed.ImageHelper
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.visible

@Route(path = "/callshow/ThemeListFragment")
class CallShowTabFragment : SimpleFragment<FragmentCallShowTabBinding>() {
    /**
     * Both the page count and the per-page fragment choice come from this list, so it must be
     * final before initAdapter runs.
     */
    private var tabTitles =
        mutableListOf<String>(StringDecoder.decode(""), StringDecoder.decode(""))
    private val defaultTabTitles =
        mutableListOf<String>(StringDecoder.decode(""), StringDecoder.decode(""))

    /**
     * Set only by readArguments; when true, createFragment picks pages by position instead of by
     * title.
     */
    private var showAll: Boolean = false

    override fun initViews() {

    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        binding = FragmentCallShowTabBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarHelper.setStatusBar(requireActivity(), true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Call this only once the binding exists. The tabTitles parameter shadows the field, but it is
     * the same list that onFirstShow passes in.
     */
    fun setupTabs(tabTitles: List<String>, adapter: FragmentStateAdapter) {
        // 设置 TabLayout
        for (title in tabTitles) {
            binding.tabLayout.addTab(binding.tabLayout.newTab())
        }
        binding.viewPager.adapter = adapter
        // Each tab keeps its title in its tag, so updateTabState can read the title back without
        // knowing the position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.custom_tab_layout_style1)
            val tvTabText = tab.customView?.findViewById<TextView>(R.id.tv_coin_tip)
            tvTabText?.text = tabTitles[position]
            tab.tag = tabTitles[position]
            tvTabText?.setTextColor(Color.argb(153, 255, 255, 255))
            // The selection listener is added after attach, so the initial selection of tab 0
            // never reaches it. Tab 0 is therefore styled here, and hasUserAction is left
            // untouched for it.
            if (position == 0) {
                updateTabState(tab, true)
            }
        }.attach() // 绑定 TabLayout 和 ViewPager2

        // 监听 TabLayout 的选项卡变化
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                // This flag is set only from a real selection change, and from the feedback click,
                // never from the initial setup.
                ThemeListFragment.hasUserAction = true
                updateTabState(tab, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabState(tab, false) // 更新未选中状态
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        binding.viewPager.setCurrentItem(0)
    }

    /**
     * The tracking event and the ActivityRegistry report fire only on selection, and only when the
     * tag is a String.
     */
    fun updateTabState(tab: TabLayout.Tab, isSelected: Boolean) {
        val tvTabText = tab.customView?.findViewById<TextView>(R.id.tv_coin_tip)
        val imageTab = tab.customView?.findViewById<LottieAnimationView>(R.id.lv_nav)
        val tabDot = tab.customView?.findViewById<View>(R.id.v_coin_tip)

        // 获取 tab 的标签
        val tabText = tab.tag
        if (tabText != null && isSelected && tabText is String) {
            EventTracker3.track(StringDecoder.decode(""), tabText)
        }
        // The animation is loaded for both states, so a tab that is deselected is stopped before
        // it is hidden.
        imageTab?.setAnimation(R.raw.tab_nav)
        if (isSelected) {
            ImageHelper.show(imageTab)
            imageTab?.playAnimation()
            tabDot?.visibility = View.GONE
            tvTabText?.setTextColor(Color.argb(255, 255, 255, 255)) // 白色
        } else {
            imageTab?.cancelAnimation()
            ImageHelper.hide(imageTab)
            tabDot?.visibility = View.VISIBLE
            // Alpha 153 of 255 gives about 60% opacity, which matches the unselected colour set
            // when the tab is created.
            tvTabText?.setTextColor(Color.argb(153, 255, 255, 255)) // 半透明白色
        }
        if (isSelected) {
            ActivityRegistry.report(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "${tab.tag}",
                ""
            )
        }
    }


    /**
     * When the boolean argument is absent, the result is false and the original titles are kept.
     */
    fun readArguments() {
        showAll = arguments?.getBoolean(StringDecoder.decode("")) == true
        if (showAll) {
            tabTitles = defaultTabTitles
        }

    }

    /**
     * The order matters here. readArguments may replace the list, reverse() then changes its order
     * in place, and initAdapter must come after both. For example, titles [A, B] become tabs [B,
     * A].
     */
    override fun onFirstShow() {
        super.onFirstShow()
        readArguments()
        tabTitles.reverse()
        initAdapter()
        // The feedback entry is made visible only when AdSwitch is enabled, but the click listener
        // is attached either way.
        if (AdSwitch.isEnabled()) {
            binding.feedbackLayout.visible()
        }
        binding.feedbackLayout.setOnClickListener {
            ThemeListFragment.hasUserAction = true
            FeedbackDialog.showIn(parentFragmentManager)
        }
    }

    fun initAdapter() {
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabTitles.size
            }

            // With showAll set, position 0 and position 1 get classify pages that differ only in
            // the fifth and sixth arguments. Without it, the page is chosen by comparing the
            // title, so it follows the reversed order.
            override fun createFragment(position: Int): Fragment {
                val frag = if (showAll) {
                    if (position == 0) {
                        CommonClassifyFragment.newInstance(
                            StringDecoder.decode(""),
                            2,
                            56,
                            StringDecoder.decode(""),
                            3,
                            false,
                            true
                        )
                    } else {
                        CommonClassifyFragment.newInstance(
                            StringDecoder.decode(""),
                            2,
                            56,
                            StringDecoder.decode(""),
                            2,
                            true,
                            true
                        )
                    }
                } else {
                    if (tabTitles[position] == StringDecoder.decode("")) {
                        CommonShowFragment.newInstance(true)
                    } else {
                        CommonClassifyFragment.newInstance(
                            StringDecoder.decode(""),
                            1,
                            62,
                            StringDecoder.decode(""),
                            1,
                            false,
                            false
                        )
                    }
                }
                // A new Bundle is used when the page has no arguments yet. It has to be assigned
                // back below for the copied string to reach the page.
                var args = frag.arguments
                if (args == null) {
                    args = Bundle()
                }
                // The string is taken from this fragment's own arguments and is an empty string
                // when absent.
                args.putString(
                    StringDecoder.decode(""), arguments?.getString(
                        StringDecoder.decode(
                            ""
                        )
                    ) ?: ""
                )
                frag.arguments = args
                return frag
            }
        }
        setupTabs(tabTitles, adapter)
    }

    companion object
}
