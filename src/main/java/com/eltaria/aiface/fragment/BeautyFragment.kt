/*
 * A routed screen that plays a video above a scrolling content area and leads the user from an
 * upload button, through an ad step and a tip dialog, to a photo picker. initView places the
 * content below the status bar, scrolls to the bottom and creates the player. The player is
 * attached and started on the first onResume, resumed on later ones, paused in onPause and
 * released in onDestroy. The button runs TemplateAdViewModel.loadAdWithCallback, whose callback
 * opens the dialog. The picked image comes back through onActivityResult, where PhotoPicker
 * reports success or failure.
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
import com.eltaria.aiface.databinding.FragmentBeautyBinding
import com.eltaria.aiface.dialog.ChangeFaceUploadFaceTipDialog
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.eltaria.callmodule.ui.media.VideoPlayerView
import unnamed.AdSwitch
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder

/**
 * ARouter looks up and builds this fragment by this path.
 */
@Route(path = "/aiface/BeautyFragment")
class BeautyFragment : AbstractFragment<FragmentBeautyBinding>() {

    private val viewModel: TemplateAdViewModel by viewModels()

    private var playerView: VideoPlayerView? = null

    @JvmField
    @Autowired
    var sourcePage: String = StringDecoder.decode("")

    override fun initView() {
        setupTopMargin()
        // post waits until layout has run, so fullScroll sees measured child heights rather than
        // zero.
        binding.scrollView.post {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
        // The player exists from here on but is not put into the layout until the first onResume.
        createPlayerView()
    }
    /**
     * True until the first onResume, which attaches and starts the player; every later resume only
     * resumes playback.
     */
    private var firstResume = true


    override fun onResume() {
        super.onResume()
        if (firstResume){
            firstResume = false
            // Runs once, because adding the same view a second time would throw, as it would
            // already have a parent.
            binding.playerContainer.addView(playerView)
            playerView?.playUrl(StringDecoder.decode(""))
        }else{
            playerView?.resumePlayback()
        }
    }

    private fun createPlayerView() {
        playerView = VideoPlayerView(requireContext())
    }

    override fun onPause() {
        super.onPause()
        playerView?.pause()
    }

    override fun onDestroy() {
        playerView?.release()
        super.onDestroy()
    }

    private fun setupTopMargin(){
        // These params replace the view's existing ones, so constraints from the XML are dropped;
        // the content is pinned to the parent's top, start and end.
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // The top margin is the status bar height plus 5dp; with a 24dp bar at density 2 that is
        // 48 + 10 = 58px.
        layoutParams.setMargins(0, StatusBarHelper.getStatusBarHeight(resources) + SizeUtils.dp2px(5f), 0, 0)
        binding.contentView.layoutParams = layoutParams // 设置布局参数
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBeautyBinding {
        return FragmentBeautyBinding.inflate(inflater)
    }

    override fun initData() {
        binding.uploadButton.setOnClickListener {
            EventTracker2.track(sourcePage, null, StringDecoder.decode(""))
            viewModel.loadAdWithCallback(
                requireActivity(),
                StringDecoder.decode(""),
                showInsertAfter = false,
                insertAdPos = "",
                showTip = true,
                tipText = StringDecoder.decode(""),
                { result ->
                    onAdResult(result)
                }
            )
        }
    }

    private fun onAdResult(result: Boolean) {
        // Code 22 goes to PhotoPicker.pickImage and returns as requestCode in onActivityResult,
        // which passes it on to PhotoPicker.handleResult.
        openPhotoSelect(22)
    }

    private fun openPhotoSelect(requestCode: Int) {
        // The picker opens only from the dialog's callback, never straight from the button.
        ChangeFaceUploadFaceTipDialog.newInstance(this, childFragmentManager, 1, "", StringDecoder.decode("")) {
            PhotoPicker.pickImage(this, requireContext(), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPicker.handleResult(
            this,
            requireContext(),
            requestCode,
            resultCode,
            data
        ) { ok, uri ->
            EventTracker2.track(sourcePage, null, StringDecoder.decode(""))

            if (ok) {
                // On success the picked uri is paired with a key and passed to Analytics.route.
                Analytics.route(StringDecoder.decode(""), StringDecoder.decode("") to uri)
            } else{
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                // The failure report is sent only when AdSwitch is enabled; the toast shows either
                // way.
                if (AdSwitch.isEnabled()) {
                    EventTracker.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        }
    }

}
