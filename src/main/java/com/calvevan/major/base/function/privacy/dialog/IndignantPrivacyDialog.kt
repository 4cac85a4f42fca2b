/*
 * Shows a privacy consent dialog with agree and disagree buttons and a paragraph holding two
 * tappable links, the privacy policy first and the user agreement second. Each button dismisses
 * the dialog and passes true or false to privacyCallback. Each link is a ClickableSpan laid over
 * its piece right after that piece is appended, drawn in a decoded color without underline.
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
import com.calvevan.base.databinding.IndignantDialogPrivacyBinding

import unnamed.StringDecoder

/**
 * 隐私政策弹窗
 */
class IndignantPrivacyDialog : BasePrivacyDialog<IndignantDialogPrivacyBinding>() {

    /**
     * Cleared through clearViewCache once the view is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): IndignantDialogPrivacyBinding {
        return IndignantDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogMargin(): Int {
        // Whole-pixel value for the current density, with any fraction truncated.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置按钮监听
        binding.agreeButton.setOnClickListener { 
            dismiss()
            privacyCallback?.onResult(true)
        }
        
        binding.disagreeButton.setOnClickListener { 
            // Refusal also dismisses first; the null-safe call skips reporting when no callback is
            // set.
            dismiss()
            privacyCallback?.onResult(false)
        }

        // 设置隐私政策文本
        val appName = requireContext().getString(R.string.app_name)
        val privacyText = SpannableStringBuilder()

        // 使用appName变量
        privacyText.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        // 可点击的隐私政策
        val privacyPolicyText = StringDecoder.decode("")
        privacyText.append(privacyPolicyText)
        // Start is the new length minus the piece length, so appending a 5-char piece to 20 chars
        // links 20..25 only; text appended after it stays outside the span.
        privacyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
                // Set after super, which underlines links by default, so the link shows color
                // alone; parseColor above throws if the decoded value is not a valid color string.
                ds.isUnderlineText = false
            }
        }, privacyText.length - privacyPolicyText.length, privacyText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        privacyText.append(StringDecoder.decode(""))

        // 可点击的用户协议
        val userAgreementText = StringDecoder.decode("")
        privacyText.append(userAgreementText)
        privacyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
                ds.isUnderlineText = false
            }
        }, privacyText.length - userAgreementText.length, privacyText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        privacyText.append(StringDecoder.decode(""))
        binding.privacyText.text = privacyText
        // Without this movement method, taps never reach the spans; the transparent highlight
        // removes the press tint.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyText.highlightColor = Color.TRANSPARENT
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, dropping cached views tied to the destroyed hierarchy.
        clearViewCache()
    }
    
    /**
     * 清理视图缓存
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
