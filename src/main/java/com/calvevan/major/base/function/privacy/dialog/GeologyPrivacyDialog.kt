/*
 * Shows a privacy consent dialog whose title and body are built from decoded strings placed around
 * the app name. initView wires the agree and disagree buttons to dismiss the dialog and then
 * report true or false through the inherited callback. Two appended segments of the body carry
 * clickable spans that open the privacy policy and user agreement pages, and LinkMovementMethod
 * makes those spans respond to taps. initData has no work to do.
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
import com.calvevan.base.databinding.GeologyDialogPrivacyBinding
import unnamed.StringDecoder

class GeologyPrivacyDialog : BasePrivacyDialog<GeologyDialogPrivacyBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GeologyDialogPrivacyBinding {
        // Inflates without the container, so no parent layout params are applied to the root view.
        return GeologyDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogMargin(): Int {
        // The dialog margin comes from a dimension resource, converted to whole pixels.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.agreeButton.setOnClickListener {
            // Dismisses before reporting, so the callback runs after the dialog has been asked to
            // close.
            dismiss()
            privacyCallback?.onResult(true)
        }
        binding.disagreeButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(false)
        }

        val appName = requireContext().getString(R.string.app_name)
        binding.titleText.text = StringDecoder.decode("") + appName
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        val privacyPolicyText = StringDecoder.decode("")
        spannableStringBuilder.append(privacyPolicyText)
        // The span covers exactly the text just appended, because its start is the builder length
        // minus that text's length.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link color is parsed from a decoded string, and parseColor throws
                    // IllegalArgumentException if that string is not a valid color.
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                    ds.isUnderlineText = false
                }
            },
            spannableStringBuilder.length - privacyPolicyText.length,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(StringDecoder.decode(""))

        val userAgreementText = StringDecoder.decode("")
        spannableStringBuilder.append(userAgreementText)
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUserAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                    ds.isUnderlineText = false
                }
            },
            spannableStringBuilder.length - userAgreementText.length,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(StringDecoder.decode(""))
        binding.contentText.text = spannableStringBuilder
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps, and the
        // transparent highlight hides the press background.
        binding.contentText.movementMethod =
            LinkMovementMethod.getInstance()
        binding.contentText.highlightColor = Color.TRANSPARENT
    }

    override fun initData() {
        // 无需处理
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
