/*
 * Shows a consent dialog whose agree and disagree buttons close it, report true or false to
 * privacyCallback, and log the click through SensorsDataAutoTrackHelper. initView builds the body
 * text in a SpannableStringBuilder from decoded pieces and the app name. Two of the appended
 * pieces get ClickableSpans that open the user agreement or the privacy policy. Each span range is
 * taken from the builder length right after its append, so the append order must stay as it is.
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
import com.calvevan.base.databinding.ZhenzhenDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.StringDecoder

/**
 * 隐私政策弹窗
 */
class ZhenzhenPrivacyDialog : BasePrivacyDialog<ZhenzhenDialogPrivacyBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ZhenzhenDialogPrivacyBinding.inflate(inflater)

    override fun getDialogMargin() =
        resources.getDimensionPixelOffset(R.dimen.base_dp_42)

    override fun initView(savedInstanceState: Bundle?) {
        // dismiss runs before the callback, so the dialog is already closing when true is
        // delivered.
        binding.agreeButton.setOnClickListener { view ->
            dismiss()
            privacyCallback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        // Same path as the agree button, but reports false.
        binding.disagreeButton.setOnClickListener { view ->
            dismiss()
            privacyCallback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        val appName = requireContext().getString(R.string.app_name)

        binding.titleView.text = StringDecoder.decode("")

        val spanTextBuilder = SpannableStringBuilder()
        spanTextBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
        spanTextBuilder.append(StringDecoder.decode(""))
        val firstLink = StringDecoder.decode("")
        spanTextBuilder.append(firstLink)
        // The span covers exactly the text just appended. For example, a length of 40 after
        // appending a 6-character link gives the range 34 to 40. Because the end is exclusive,
        // later appends fall outside the link.
        spanTextBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openUserAgreement()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The color string is parsed on every draw of the span, and Color.parseColor
                // throws IllegalArgumentException on an unrecognized value.
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spanTextBuilder.length - firstLink.length, spanTextBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spanTextBuilder.append(StringDecoder.decode(""))
        val secondLink = StringDecoder.decode("")
        spanTextBuilder.append(secondLink)
        spanTextBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openPrivacyPolicy()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
				ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spanTextBuilder.length - secondLink.length, spanTextBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spanTextBuilder.append(StringDecoder.decode(""))
        spanTextBuilder.append(StringDecoder.decode(""))
        spanTextBuilder.append(StringDecoder.decode(""))

        binding.privacyText.text = spanTextBuilder
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tint shown on a pressed link.
        binding.privacyText.highlightColor = Color.TRANSPARENT
    }

    val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties viewCache so the map drops its references to views of the destroyed hierarchy.
        clearViewCache()
    }

    override fun clearViewCache() = viewCache.clear()

    override fun isCancelable() = false

    override fun initData() {}
}
