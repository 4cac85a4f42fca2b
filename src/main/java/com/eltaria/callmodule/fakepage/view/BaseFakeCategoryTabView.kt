/*
 * Abstract Material TabLayout subclass that keeps one tab-selection listener in a field and makes
 * each concrete subclass supply a layout id.
 */
package com.eltaria.callmodule.fakepage.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

abstract class BaseFakeCategoryTabView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
) : TabLayout(context, attr) {
    var mOnTabSelectedListener: OnTabSelectedListener? = null

    /**
     * Overwrites any earlier listener.
     */
    fun setOnTabSelectListener(onTabSelectedListener: OnTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener
    }

    abstract fun getLayoutId(): Int
}
