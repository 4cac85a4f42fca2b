/*
 * Shows a privacy consent dialog that cannot be dismissed without choosing, with two tappable
 * links in its body text and agree and refuse buttons. initView wires each button to dismiss the
 * dialog, then report true or false through privacyCallback if one is set. It then builds the text
 * by appending pieces and marking the link ranges.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.base.R
import com.calvevan.base.databinding.LonglongDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

class LonglongPrivacyDialog : BasePrivacyDialog<LonglongDialogPrivacyBinding>() {

    val cachedViews = mutableMapOf<Int, View>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LonglongDialogPrivacyBinding {
        // The container is not passed, so the root view is inflated without a parent.
        return LonglongDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogMargin(): Int {
        // getDimensionPixelOffset rounds down to whole pixels.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Dismiss runs before the callback, so the callback acts after the dialog has closed.
        binding.agreeButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.refuseButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val appName = requireContext().getString(R.string.app_name)

        val span = SpannableStringBuilder()
        span.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        val userAgreementText = StringDecoder.decode("")
        span.append(userAgreementText)
        // The range covers only the text just appended: with 20 characters in total and a
        // 6-character link, it spans 14 to 20.
        span.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openUserAgreement()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super keeps the default link styling, such as the underline, and only the color
                // is replaced.
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, span.length - userAgreementText.length, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        span.append(StringDecoder.decode(""))
        val privacyPolicyText = StringDecoder.decode("")
        span.append(privacyPolicyText)
        span.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openPrivacyPolicy()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, span.length - privacyPolicyText.length, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        span.append(StringDecoder.decode(""))
        span.append(StringDecoder.decode(""))
        span.append(StringDecoder.decode(""))

        binding.contentText.text = span
        // Without LinkMovementMethod, the ClickableSpan links would not receive taps; the
        // transparent highlight hides the pressed background.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        binding.contentText.highlightColor = Color.TRANSPARENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun isCancelable(): Boolean {
        // Back presses and outside taps are ignored, so only the two buttons can close the dialog.
        return false
    }

    override fun initData() {
        // 无需额外处理
    }
}
