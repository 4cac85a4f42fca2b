/*
 * Shows a tip dialog whose title and body are chosen by tipType: type 1 builds the body around the
 * app name, and type 2 builds it around the channel value AppConfig returns for this package.
 */
package com.eltaria.callmodule.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.eltaria.callmodule.databinding.DialogDefaultcallTipBinding
import unnamed.AppConfig
import unnamed.StringDecoder

/**
 * Any tipType other than 1 or 2 leaves the layout's own title and content.
 */
class DefaultCallTipDialog(
    val tipType: Int,
    private val activity:Activity
) : BindingDialog<DialogDefaultcallTipBinding>(activity) {
    @SuppressLint("")
    override fun initViews() {
        when (tipType) {
            1 -> {
                binding.tvTitle.text = StringDecoder.decode("")
                binding.tvContent.text =
                    StringDecoder.decode("") + AppUtils.getAppName() + StringDecoder.decode("")
            }

            2 -> {
                binding.tvTitle.text = StringDecoder.decode("")
                // The channel is looked up with the activity and its own package name.
                binding.tvContent.text =
                    StringDecoder.decode("") + AppConfig.getAppChannel(
                        activity, activity.packageName
                    ) + StringDecoder.decode("")
            }
        }
    }

    override fun createBinding() {
        setBinding(DialogDefaultcallTipBinding.inflate(layoutInflater))
    }
}
