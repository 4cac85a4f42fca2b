/*
 * Screen whose start button records an analytics event and asks the fragment's TemplateAdViewModel
 * to load an ad. When the ad callback fires, it shows an upload-tip dialog and then launches the
 * photo picker. The picker's result comes back through onActivityResult to
 * PhotoPicker.handleResult. Success routes onward with the image path; failure shows a toast.
 */
package com.eltaria.aiface.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.aiface.databinding.FragmentChangeAgeBinding
import com.eltaria.aiface.dialog.ChangeFaceUploadFaceTipDialog
import com.eltaria.aiface.vm.TemplateAdViewModel
import unnamed.Analytics
import unnamed.AdSwitch
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/aiface/ChangeAgeFragment")
class ChangeAgeFragment : AbstractFragment<FragmentChangeAgeBinding>() {
    val viewModel by viewModels<TemplateAdViewModel>()

    /**
     * JvmField exposes a plain field so ARouter's Autowired injection can assign it directly.
     */
    @kotlin.jvm.JvmField
    @Autowired
    var extraValue: String = StringDecoder.decode("")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangeAgeBinding {
        return FragmentChangeAgeBinding.inflate(inflater)
    }

    override fun initData() {
        setupTopMargin()
        // post defers the scroll until after layout, so fullScroll sees the measured content
        // height and lands at the bottom.
        binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }

        binding.animationView.apply {
            setAnimationFromUrl(StringDecoder.decode(""))
            playAnimation()
        }
    }

    override fun initView() {
        binding.startButton.setOnClickListener {
            Analytics.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""))
            // The lambda hands the ad outcome to onAdResult, which leads to photo selection.
            viewModel.loadAdWithCallback(
                requireActivity(),
                StringDecoder.decode(""),
                false,
                "",
                true,
                StringDecoder.decode(""),
                { isCompleted -> onAdResult(isCompleted) })
        }
    }

    fun openPhotoSelect(requestCode: Int) {
        // The picker launches only from the dialog's callback, so no activity result arrives
        // unless the dialog action is taken.
        ChangeFaceUploadFaceTipDialog.newInstance(this, childFragmentManager, 1, "", StringDecoder.decode("")) {
            PhotoPicker.pickImage(this, requireContext(), requestCode)
        }
    }

    fun setupTopMargin() {
        // These new params replace whatever the XML set, so only these constraints and sizes
        // apply: wrap content, pinned to the parent's top and horizontally centered.
        binding.contentView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // With a 72px status bar and density 3, dp2px(5f) gives 15, for a top margin of 87px.
            setMargins(0, StatusBarHelper.getStatusBarHeight(resources) + SizeUtils.dp2px(5f), 0, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback tracks the same event for both outcomes before branching on isSuccess.
        PhotoPicker.handleResult(this, requireContext(), requestCode, resultCode, data) { isSuccess, imagePath ->
            Analytics.trackEvent(StringDecoder.decode(""), null, StringDecoder.decode(""))
            if (isSuccess) {
                Analytics.route(StringDecoder.decode(""), StringDecoder.decode("") to imagePath)
            } else {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                if (AdSwitch.isEnabled()) {
                    EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        }
    }

    // The photo picker opens whatever the ad result was
    fun onAdResult(isCompleted: Boolean) {
        // Request code 22 travels through PhotoPicker.pickImage and returns as requestCode in
        // onActivityResult.
        openPhotoSelect(22)
    }

}
