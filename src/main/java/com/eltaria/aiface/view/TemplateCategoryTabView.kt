/*
 * Styles the tabs of a TabLayout that is bound to a ViewPager2. The selected category gets a
 * larger bold label with a thumb view, and the other categories get a smaller plain label.
 * bindViewPager registers an internal selection listener and attaches a TabLayoutMediator. The
 * mediator's callback inflates each tab's custom layout, stores the tab's category bean in its tag
 * and styles the tab against selectedPosition. Later selection changes restyle tabs through
 * updateTabState, which reads the bean back from the tag, and are also forwarded to the listener
 * supplied by the caller.
 */
package com.eltaria.aiface.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder
import unnamed.gone
import unnamed.invisible
import unnamed.show

/**
 * TAB标签
 */
class TemplateCategoryTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {
    /**
     * Both colours are parsed once, when the view is constructed.
     */
    private val unselectedTextColor: Int =
        Color.parseColor(StringDecoder.decode(""))
    private val selectedTextColor: Int =
        Color.parseColor(StringDecoder.decode(""))
    /**
     * The selection listener keeps this current, so tabs rebuilt by the mediator get the right
     * style.
     */
    private var selectedPosition: Int = 0
    var mOnTabSelectedListener: OnTabSelectedListener? = null

    private val layoutId: Int
        get() = R.layout.view_template_tab

    fun setOnTabSelectListener(onTabSelectedListener: OnTabSelectedListener) {
        this.mOnTabSelectedListener = onTabSelectedListener
    }

    fun updateTabState(tab: Tab?, isSelect: Boolean) {
        tab?.let {
            // Every tab must carry an AIFaceCategoryBean tag, as set in bindViewPager; any other
            // tag makes this cast throw.
            val categoryBean = tab.tag as AIFaceCategoryBean
            updateTabView(tab, categoryBean, isSelect)
        }

    }

    /**
     * 绑定ViewPager2
     * @param viewPager ViewPager2
     * @param categoryList List<AIFaceCategoryBean>
     * @param defSelectIndex Int
     */
    fun bindViewPager(
        viewPager: ViewPager2,
        categoryList: List<AIFaceCategoryBean>,
        defSelectIndex: Int
    ) {
        setupTabListener()
        // This must be set before attach, because the mediator callback runs during attach and
        // compares each position with it.
        this.selectedPosition = defSelectIndex
        // The two flags turn on auto-refresh, so tabs are rebuilt when the adapter's data changes,
        // and smooth scrolling when a tab is clicked.
        TabLayoutMediator(
            this, viewPager, true, true
        ) { tab, position ->
            val categoryBean = categoryList[position]
            tab.setCustomView(layoutId)
            tab.tag = categoryBean
            // Example: with defSelectIndex 2, only the third category's tab is styled as selected
            // when the tabs are built.
            updateTabView(tab, categoryBean, position == selectedPosition)
        }.attach()
    }

    private fun updateTabView(tab: Tab?, categoryBean: AIFaceCategoryBean, isSelect: Boolean) {
        tab?.let {
            val tabName = tab.customView?.findViewById<TextView>(R.id.tab_name)
            val tabViewSpace = tab.customView?.findViewById<View>(R.id.view_top_space)
            val llThumb = tab.customView?.findViewById<View>(R.id.ll_thumb)
            if (isSelect) {
                tabName?.setTextColor(selectedTextColor)
                tabName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                tabName?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                llThumb?.show()
                tabViewSpace?.invisible()
            } else {
                tabName?.setTextColor(unselectedTextColor)
                tabName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tabName?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                llThumb?.gone()
                tabViewSpace?.show()
            }
            tabName?.text = categoryBean.name
        }
    }

    private fun setupTabListener() {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab?) {
                // A reselected tab is reported to the caller as a selection, and this listener
                // never calls the caller's onTabReselected.
                mOnTabSelectedListener?.onTabSelected(tab)
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: Tab?) {
                // A null tab falls back to position 0.
                selectedPosition = tab?.position ?: 0
                updateTabState(tab, true)
                mOnTabSelectedListener?.onTabSelected(tab)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: Tab?) {
                updateTabState(tab, false)
                mOnTabSelectedListener?.onTabUnselected(tab)
            }

        })
    }
}
