// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): a view holder that finds its views.
package com.chad.library.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(viewId: Int): T = itemView.findViewById<T>(viewId)!!
}
