/*
 * Full-screen, untitled dialog fragment that shows an HTML tip in one TextView of its inflated
 * layout. When the view is created, the first tip comes from the argument that the params delegate
 * reads. setTipsText can replace the tip later, but only once the view exists.
 */
package com.eltaria.callmodule.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.eltaria.callmodule.R
import unnamed.StringDecoder
import unnamed.params

/**
 * 权限申请时动态权限弹框上方tips
 */
class PermissionTipsDialog : DialogFragment() {

    lateinit var tipsView: TextView

    private val tipsHtml by params<String>(StringDecoder.dec(""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_permission_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipsView = requireView().findViewById(R.id.tv_permission_toast)
        tipsView.text = HtmlCompat.fromHtml(tipsHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun setTipsText(text: String) {
        // A call made before onViewCreated is dropped, and when the view is created later it shows
        // the argument text, not this text.
        if (::tipsView.isInitialized) {
            tipsView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
