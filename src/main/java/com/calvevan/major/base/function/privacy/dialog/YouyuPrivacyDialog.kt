/*
 * Builds the same kind of privacy consent dialog as the other variant, with its own layout binding
 * and a 40 dp margin. Its text is assembled from plain segments and two ClickableSpan links for
 * the user agreement and the privacy policy. Tapping agree or reject dismisses the dialog before
 * privacyCallback receives true or false. Opening the linked documents and holding the callback
 * are left to BasePrivacyDialog.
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
import com.calvevan.base.databinding.YouyuDialogPrivacyBinding

import unnamed.StringDecoder

class YouyuPrivacyDialog : BasePrivacyDialog<YouyuDialogPrivacyBinding>() {

    /**
     * Int-keyed view cache; the only shown use is clearing it in clearViewCache.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): YouyuDialogPrivacyBinding {
        // Inflates without attaching to the container, which is ignored here.
        return YouyuDialogPrivacyBinding.inflate(inflater)
    }

    /**
     * The margin comes from the 40 dp dimension resource in pixels, wider than the 28 dp variant.
     */
    override fun getDialogMargin(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_40)

    override fun initView(savedInstanceState: Bundle?) {
        // 设置按钮点击事件
        binding.agreeButton.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the callback, so the result is delivered after the
            // close request; a null callback is skipped.
            privacyCallback?.onResult(true)
        }

        binding.rejectButton.setOnClickListener {
            dismiss()
            privacyCallback?.onResult(false)
        }

        // The localized app name is spliced into the first plain segment.
        val name = requireContext().getString(R.string.app_name)
        // 分段设置样式的富文本
        val spannableString = SpannableStringBuilder()

        // 第一段普通文本
        spannableString.append(StringDecoder.decode("")
                + name
                + StringDecoder.decode(""))

        // 第一个可点击片段
        val firstLinkText = StringDecoder.decode("")
        spannableString.append(firstLinkText)
        // The span runs from the length before the link was appended up to the end. For example, a
        // 30-character builder and a 6-character link give the range 30 to 36, so no earlier text
        // becomes clickable.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                   openUserAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link color is parsed each time the span is drawn, after the default link
                    // styling is applied.
                    ds.color = Color.parseColor(StringDecoder.decode(""))  // 设置链接颜色
                }
            },
            spannableString.length - firstLinkText.length,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 两个链接之间的文本
        spannableString.append(StringDecoder.decode(""))

        // 第二个可点击片段
        val secondLinkText = StringDecoder.decode("")
        spannableString.append(secondLinkText)
        // This span is placed over the second link text only, because its start is measured right
        // after that append.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))  // 设置可点击文本颜色
                }
            },
            spannableString.length - secondLinkText.length,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 最后几段普通文本
        spannableString.append(StringDecoder.decode(""))
        spannableString.append(StringDecoder.decode(""))
        spannableString.append(StringDecoder.decode(""))

        // 设置文本到 TextView
        binding.contentText.text = spannableString

        // 使 TextView 的链接可点击
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()

        // 去除点击链接时的高亮背景
        binding.contentText.highlightColor = Color.TRANSPARENT
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        // Clears the cached view references after the base view teardown.
        super.onDestroyView()
        // 清除缓存的视图引用
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The dialog always reports itself as not cancelable.
     */
    override fun isCancelable(): Boolean = false
}
