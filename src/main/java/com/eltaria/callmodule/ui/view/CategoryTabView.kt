/*
 * Shows wallpaper categories as tabs linked to a ViewPager2. Each tab gets a custom layout whose
 * name, background image and stroke outline come from a WallPaperCategoryBean. setupWithPager must
 * run first: it sets the selection listener, preloads every background and attaches a
 * TabLayoutMediator that builds one tab per page. After that, the listener redraws the outline
 * whenever selection changes and forwards events to the external listener set through
 * setOnTabSelectListener.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.WallPaperCategoryBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper


class CategoryTabView : TabLayout {

    /**
     * Used only while the mediator creates tabs, to decide which tab is first drawn as selected;
     * later changes come through the selection listener.
     */
    private var selectedPosition = 0

    private var tabSelectListener: OnTabSelectedListener? = null

    /**
     * Runs on every touch, so parent containers do not take over horizontal drags on the tab
     * strip.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setOnTabSelectListener(onTabSelectedListener: OnTabSelectedListener) {
        this.tabSelectListener = onTabSelectedListener
    }

    /**
     * Every lookup tolerates a missing custom view or child, so absent pieces are skipped instead
     * of failing. Only the tab at position 0 gets left padding, which insets the first tab from
     * the strip's edge.
     */
    private fun configureTab(
        tab: TabLayout.Tab?,
        bean: WallPaperCategoryBean,
        isSelected: Boolean
    ) {
        tab?.apply {
            val startMargin = context.resources.getDimensionPixelOffset(R.dimen.base_dp_12)
            val tvName: TextView? = customView?.findViewById(R.id.tv_name)
            val ivBg: ImageView? = customView?.findViewById(R.id.iv_background)
            val ivStroke: CategoryStrokeView? = customView?.findViewById(R.id.iv_stroke)
            ivStroke?.setSelect(isSelected)
            ivBg?.let { Glide.with(context).load(bean.backgroundUrl).into(it) }
            tvName?.text = bean.name
            if (position == 0) {
                customView?.setPadding(startMargin, 0, 0, 0)
            }
        }
    }

    /**
     * The list index must cover every pager position, because the mediator reads list[position]
     * for each page.
     */
    fun setupWithPager(
        pager: ViewPager2,
        list: List<WallPaperCategoryBean>,
        selectedPosition: Int,
    ) {
        // Added before attach so the selection events fired while tabs are created already refresh
        // the outline.
        addTabSelectionListener()
        this.selectedPosition = selectedPosition
        preloadBackgrounds(list)
        // autoRefresh true rebuilds the tabs when the pager adapter changes; smoothScroll false
        // makes tab clicks jump pages without animation.
        TabLayoutMediator(this, pager, true, false) { tab, position ->
            val bean = list[position]
            tab.setCustomView(R.layout.layout_category_tab)
            // The bean is kept as the tag so refreshTab can redraw the tab later without the list.
            tab.setTag(bean)
            configureTab(
                tab,
                bean,
                position == this.selectedPosition,
            )
        }.attach()
    }

    private fun refreshTab(
        tab: TabLayout.Tab?,
        isSelected: Boolean
    ) {
        tab?.apply {
            // Fails on a tab not created by setupWithPager, since only those tabs carry a bean
            // tag.
            val bean = tag as WallPaperCategoryBean
            configureTab(
                this,
                bean,
                isSelected,
            )
        }
    }

    private fun addTabSelectionListener() {
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                refreshTab(tab, true)
                tabSelectListener?.onTabSelected(tab)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                refreshTab(tab, false)
                tabSelectListener?.onTabUnselected(tab)
            }

            // Reselection does not redraw the tab and reaches the external listener as a
            // selection.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tabSelectListener?.onTabSelected(tab)
            }
        })
    }

    /**
     * Warms Glide's cache so tab backgrounds appear quickly when configureTab loads them.
     */
    private fun preloadBackgrounds(list: List<WallPaperCategoryBean>) {
        list.forEach {
            Glide.with(context).load(it.backgroundUrl).preload()
        }
    }
}
