/*
 * Shows IndexFuncBean entries through BaseQuickAdapter, binding only each bean's image resource
 * into the row's iv_img.
 */
package com.eltaria.aiface.adapter

import android.widget.ImageView
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.IndexFuncBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexFuncAdapter(data: ArrayList<IndexFuncBean>) :
    BaseQuickAdapter<IndexFuncBean, BaseViewHolder>(R.layout.recycle_item_index_func, data) {

    /**
     * funcList refers to the same list object that was passed to the constructor.
     */
    var funcList: ArrayList<IndexFuncBean> = data

    override fun convert(holder: BaseViewHolder, bean: IndexFuncBean) {
        holder.getView<ImageView>(R.id.iv_img).setImageResource(bean.imgResId)
    }
}
