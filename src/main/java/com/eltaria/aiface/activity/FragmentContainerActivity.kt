/*
 * Shows one of several feature screens, chosen by a page type that the router passes in. The
 * router fills pageType and templateName into fields. initData maps pageType to a fragment, places
 * it in the container layout and wires the back button to close the activity. initView only styles
 * the status bar.
 */
package com.eltaria.aiface.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.R
import com.eltaria.aiface.databinding.ActivityFragmentContainerBinding
import com.eltaria.aiface.fragment.BeautyFragment
import com.eltaria.aiface.fragment.ChangeAgeFragment
import com.eltaria.aiface.fragment.ChangeHairFragment
import com.eltaria.aiface.fragment.FixPictureFragment
import com.eltaria.aiface.fragment.TemplateCategoryFragment
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(
    path = "/aiface/FragmentContainerActivity"
)
class FragmentContainerActivity : AbstractActivity<ActivityFragmentContainerBinding>() {
    /**
     * The router's autowiring fills this before initData reads it. A value that matches no branch
     * leaves the container empty and shows only the back button.
     */
    @JvmField
    @Autowired
    var pageType = StringDecoder.decode("")

    @JvmField
    @Autowired
    var templateName = ""

    override fun inflateBinding(inflater: LayoutInflater): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(inflater)
    }

    override fun initData() {
        // Branches are checked from top to bottom, so the first decoded key equal to pageType
        // picks the fragment.
        val fragment: Fragment? = when (pageType) {
            StringDecoder.decode("") -> ChangeHairFragment()
            StringDecoder.decode("") -> ChangeAgeFragment()
            StringDecoder.decode("") -> BeautyFragment()
            StringDecoder.decode("") -> FixPictureFragment()
            StringDecoder.decode("") -> StringDecoder.decode("")
                .let {
                    StringDecoder.decode("") + templateName
                }
                .let {
                    // Only the template branch passes data on: it puts templateName into the
                    // fragment's arguments under a decoded key.
                    TemplateCategoryFragment().also {
                        it.arguments = Bundle().also {
                            it.putString(StringDecoder.decode(""), templateName)
                        }
                    }
                }
            else -> null
        }
        // replace removes any fragment already in fl_container. commitAllowingStateLoss lets the
        // commit run even after the state has been saved, but the change may then be lost if the
        // activity is restored.
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this, false)
    }

    companion object
}
