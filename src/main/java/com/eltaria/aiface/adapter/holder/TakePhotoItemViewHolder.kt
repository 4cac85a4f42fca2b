/*
 * Binds the take-photo row, which shows no data from the bean. On tap it sends the bound bean to
 * the caller's callback, then reports the click to the analytics helper.
 */
package com.eltaria.aiface.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.aiface.databinding.RecycleItemTakePhotoBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ImageBean

class TakePhotoItemViewHolder(val binding: RecycleItemTakePhotoBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(bean: ImageBean, function: (ImageBean) -> Unit) {
        // The listener is set on each bind, so a recycled holder calls back with its current bean.
        binding.root.setOnClickListener {
            onItemClick(function, bean, it)
        }

    }

    companion object {

        @SensorsDataInstrumented
        fun onItemClick(function: (ImageBean) -> Unit, bean: ImageBean, view: View?){
            function.invoke(bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }
}
