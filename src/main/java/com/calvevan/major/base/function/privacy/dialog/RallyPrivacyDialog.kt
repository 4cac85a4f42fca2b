/*
 * Shows a privacy consent dialog whose agree and reject buttons close it and report true or false
 * through privacyCallback. initView builds the body text one segment at a time in a
 * SpannableStringBuilder. A ClickableSpan goes over each of two link segments right after that
 * segment is appended, so a range taken from the current length covers exactly that segment. The
 * links call the inherited openUserAgreement and openPrivacyPolicy.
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
import com.calvevan.base.databinding.RallyDialogPrivacyBinding
import unnamed.StringDecoder

class RallyPrivacyDialog : BasePrivacyDialog<RallyDialogPrivacyBinding>() {

    /**
     * The container argument is ignored; the layout is inflated with no parent.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RallyDialogPrivacyBinding =
        RallyDialogPrivacyBinding.inflate(inflater)

    /**
     * Returns the dimension resource as a whole-pixel offset.
     */
    override fun getDialogMargin(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_28)

    override fun initView(savedInstanceState: Bundle?) {

        binding.btnAgree.setOnClickListener {
            // Closes the dialog first, then reports the choice; if privacyCallback is null the
            // choice is dropped.
            dismiss()
            privacyCallback?.onResult(true)
        }

        binding.btnReject.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(false)
        }
        val appName = requireContext().getString(R.string.app_name)

        binding.tvTitle.text = StringDecoder.decode("")

        // Content text with two clickable links embedded
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        val userAgreementText = StringDecoder.decode("")
        spannableStringBuilder.append(userAgreementText)
        // Example: if the builder held 20 chars and the link text is 6, the span covers 20 to 26.
        // INCLUSIVE_EXCLUSIVE means text added later at the end stays outside the link.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // parseColor runs on each redraw and throws if the decoded text is not a valid
                // color.
                ds.color = Color.parseColor(StringDecoder.decode(""))
                ds.isUnderlineText = false
            }
        }, spannableStringBuilder.length - userAgreementText.length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.append(StringDecoder.decode(""))

        val privacyPolicyText = StringDecoder.decode("")
        spannableStringBuilder.append(privacyPolicyText)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
                ds.isUnderlineText = false
            }
        }, spannableStringBuilder.length - privacyPolicyText.length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.append(StringDecoder.decode(""))
        binding.tvContent.text = spannableStringBuilder
        // Without this movement method the spans would not get taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Hides the highlight drawn behind a tapped link.
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    override fun isCancelable(): Boolean = false

    override fun initData() {}
}
