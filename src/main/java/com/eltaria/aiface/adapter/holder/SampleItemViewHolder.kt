/*
 * Binds a sample photo row. The picture is one of two drawables chosen by the bean's gender, and a
 * tap passes the bean to the caller's callback before the click is reported to the analytics
 * helper.
 */
package com.eltaria.aiface.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.RecycleItemSampleBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ImageBean
import unnamed.StringDecoder

class SampleItemViewHolder(val binding: RecycleItemSampleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(bean: ImageBean, function: (ImageBean) -> Unit) {
        var bgId = R.drawable.img_sample_girl
        // The girl image is the default. A gender that is null or differs from the decoded value
        // keeps it.
        if (StringDecoder.decode("") == bean.gender) {
            bgId = R.drawable.img_sample_boy
        }
        binding.ivSample.setImageResource(bgId)
        binding.root.setOnClickListener {
            onItemClick(function, bean, it )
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
