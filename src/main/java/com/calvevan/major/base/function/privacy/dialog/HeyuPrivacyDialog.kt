/*
 * Shows a privacy dialog with a side margin that cannot be cancelled, with agree and reject
 * buttons. Each button dismisses the dialog and then passes true or false to privacyCallback.
 * initView appends the body text piece by piece into a SpannableStringBuilder: the leading text
 * around the app name, a coloured link that calls openUserAgreement, joining text, a link that
 * calls openPrivacyPolicy, and the trailing text. Each link's span is placed right after its
 * append, so the append order decides where the links appear. The view cache is cleared in
 * onDestroyView.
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
import com.calvevan.base.databinding.HeyuDialogPrivacyBinding

import unnamed.StringDecoder

class HeyuPrivacyDialog : BasePrivacyDialog<HeyuDialogPrivacyBinding>() {
    /**
     * Views keyed by Int; here the map is only cleared, never filled.
     */
    val viewCache = mutableMapOf<Int, View?>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HeyuDialogPrivacyBinding {
        return HeyuDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogMargin(): Int {
        // getDimensionPixelOffset converts the dimension to whole pixels for the current screen
        // density.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    /**
     * Not cancellable; the button handlers are the only dismiss calls in this class.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Dismissing before notifying means the callback runs after the dialog has started
        // closing.
        binding.agreeButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(true)
        }

        binding.rejectButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(false)
        }

        val appName = requireContext().getString(R.string.app_name)

        val description = SpannableStringBuilder()
        description.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
        
        // Clickable link that opens the user agreement
        val userAgreement = StringDecoder.decode("")
        description.append(userAgreement)
        // The range runs from the length before the link to the length after it. For example, 12
        // characters after appending a 5-character link gives a span from 7 to 12.
        description.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // A decoded value that Color.parseColor cannot read raises
                // IllegalArgumentException while the link is being drawn.
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, description.length - userAgreement.length, description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Text appended at a span's exclusive end does not extend the span, so only the link text
        // is clickable.
        description.append(StringDecoder.decode(""))
        
        // Clickable link that opens the privacy policy
        val privacyPolicy = StringDecoder.decode("")
        description.append(privacyPolicy)
        description.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, description.length - privacyPolicy.length, description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        description.append(StringDecoder.decode(""))
        description.append(StringDecoder.decode(""))
        description.append(StringDecoder.decode(""))

        binding.contentText.text = description
        // LinkMovementMethod lets taps reach the ClickableSpan onClick handlers.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        binding.contentText.highlightColor = Color.TRANSPARENT
    }

    /**
     * Clearing the cache here drops references to views that belong to the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
