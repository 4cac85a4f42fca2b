/*
 * Shows a privacy consent dialog that cannot be cancelled, built on BasePrivacyDialog. This class
 * supplies the view binding, the side margin and the view setup. The agree and disagree buttons
 * each dismiss the dialog and then pass true or false to privacyCallback, which may be null. The
 * policy text holds two clickable links that call openUserAgreement and openPrivacyPolicy. Every
 * button and link click is also passed to SensorsDataAutoTrackHelper.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.base.R
import com.calvevan.base.databinding.ShuhongDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

/**
 * 隐私政策弹框
 */
class ShuhongPrivacyDialog : BasePrivacyDialog<ShuhongDialogPrivacyBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,  container: ViewGroup?
    ): ShuhongDialogPrivacyBinding {
        // The container is not passed in, so the layout is inflated without a parent.
        return ShuhongDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogMargin(): Int {
        // Converts the dimension resource to whole pixels, rounding down, for the dialog's margin.
        return requireContext().resources.getDimensionPixelOffset(R.dimen.base_dp_40)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.agreeButton.setOnClickListener {
            // Dismiss is called before the callback, so the result is reported after the dialog
            // has been asked to close.
            dismiss()
            privacyCallback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.disagreeButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The app name is placed inside the first sentence of the policy text.
        val contractingParty = requireContext().getString(R.string.app_name)

        binding.titleText.text = StringDecoder.decode("")

        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(StringDecoder.decode("") +
                                        contractingParty + StringDecoder.decode(""))

        val userAgreement = StringDecoder.decode("")

        spannableBuilder.append(userAgreement)
        // The span's start is computed after the append, so it covers exactly the text just added;
        // for example, a length of 30 after a 6-char append gives the range 24 to 30.
        spannableBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openUserAgreement()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Overrides the default link color after super applies the standard link styling.
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        },
                                     spannableBuilder.length - userAgreement.length,
                                     spannableBuilder.length,
                                     Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Text appended here comes after the span's exclusive end, so the first link does not grow
        // to include it.
        spannableBuilder.append(StringDecoder.decode(""))

        val privacyPolicy = StringDecoder.decode("")

        spannableBuilder.append(privacyPolicy)
        // Uses the same end-relative range as the first link, so it covers only the privacyPolicy
        // text.
        spannableBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                openPrivacyPolicy()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        },
                                     spannableBuilder.length - privacyPolicy.length,
                                     spannableBuilder.length,
                                     Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))
        binding.policyText.text = spannableBuilder
        // Without LinkMovementMethod, the TextView would ignore taps on the ClickableSpans.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()
        // Keeps a tapped link from showing a colored highlight.
        binding.policyText.highlightColor = Color.TRANSPARENT
    }

    /**
     * The dialog can only be closed through the two buttons.
     */
    override fun isCancelable(): Boolean = false

    override fun initData() {}
}
