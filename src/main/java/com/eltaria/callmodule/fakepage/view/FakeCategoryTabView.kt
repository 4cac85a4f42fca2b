package com.eltaria.callmodule.fakepage.view

import android.content.Context
import android.util.AttributeSet
import com.eltaria.callmodule.R

/** The fake category page's tabs, one category name each. */
class FakeCategoryTabView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    BaseFakeCategoryTabView(context, attr) {

    override fun getLayoutId() = R.layout.view_fake_category_tab
}
