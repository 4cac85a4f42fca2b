/*
 * Shows a screen with a video in videoContainer and an action button that leads to picking a
 * photo. initView places the top view below the status bar, scrolls the ScrollView to its end and
 * creates the VideoPlayerView. onResume attaches and starts the player on the first resume and
 * resumes it after that; onPause pauses it and onDestroy releases it. The button logs an event and
 * opens the upload-tip dialog, whose callback starts PhotoPicker with request code 22.
 * onActivityResult hands the result back to PhotoPicker, whose callback either routes onward with
 * the picked path or shows a toast.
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
import com.eltaria.aiface.databinding.FragmentChangeHairBinding
import com.eltaria.aiface.dialog.ChangeFaceUploadFaceTipDialog
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.eltaria.callmodule.ui.media.VideoPlayerView

import kotlin.jvm.JvmField

import unnamed.AdSwitch
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/aiface/ChangeHairFragment")
class ChangeHairFragment : AbstractFragment<FragmentChangeHairBinding>() {

    val viewModel: TemplateAdViewModel by viewModels()
    var videoPlayer: VideoPlayerView? = null

    /**
     * Only the first onResume may add the player to videoContainer, because ViewGroup.addView
     * throws for a view that already has a parent; later resumes just continue playback.
     */
    var isFirstResume = true

    /**
     * ARouter fills this from the route's extras, and it is passed as the first argument of each
     * EventTracker2 event.
     */
    @Autowired
    @JvmField
    var filePath = StringDecoder.decode("")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangeHairBinding.inflate(inflater)

    override fun initView() {
        setupTopMargin()
        // The scroll is posted so it runs after layout, once the ScrollView knows its content
        // height.
        binding.scrollView.post {
            scrollToBottom()
        }
        initVideoPlayer()
    }

    override fun initData() {
        binding.actionButton.setOnClickListener {
            EventTracker2.trackEvent(filePath, null, StringDecoder.decode(""))
            selectPhoto(true)
        }
    }

    fun initVideoPlayer() {
        videoPlayer = VideoPlayerView(requireContext())
    }

    override fun onResume() {
        super.onResume()

        if (isFirstResume) {
            isFirstResume = false

            // 将 VideoPlayerView 添加到 videoContainer
            binding.videoContainer.addView(videoPlayer)

            // 设置视频链接
            videoPlayer?.playUrl(StringDecoder.decode(""))
        } else {
            videoPlayer?.resumePlayback()
        }

    }

    fun setupTopMargin() {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // The top margin is the status bar height plus 5dp; for example, at density 3 with a 72px
        // status bar it is 72 + 15 = 87px.
        layoutParams.setMargins(
            0,
            StatusBarHelper.getStatusBarHeight(resources) + SizeUtils.dp2px(5f),
            0,
            0
        )
        binding.topView.layoutParams = layoutParams
    }

    fun selectPhoto(needAd: Boolean) {
        // Request code 22 passes through the dialog to PhotoPicker and comes back in
        // onActivityResult, where it is handed to PhotoPicker.handleResult.
        showFaceUploadTip(22)
    }

    fun showFaceUploadTip(requestCode: Int) {
        ChangeFaceUploadFaceTipDialog.newInstance(
            this,
            childFragmentManager,
            1,
            "",
            StringDecoder.decode("")
        ) {
            PhotoPicker.pickImage(
                this,
                requireContext(),
                requestCode
            )
        }
    }



    override fun onPause() {
        super.onPause()

        // Only pausing here keeps the player attached and ready for resumePlayback in the next
        // onResume.
        videoPlayer?.pause()
    }

    override fun onDestroy() {
        videoPlayer?.release()
        super.onDestroy()
    }


    fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPicker.handleResult(
            this,
            requireContext(),
            requestCode,
            resultCode,
            data
        ) { success, filePath ->
            EventTracker2.trackEvent(this.filePath, null, StringDecoder.decode(""))
            // The lambda's filePath is the picked file and shadows the field, which is why the
            // event above uses this.filePath.
            if (success) {
                Analytics.route(StringDecoder.decode(""), StringDecoder.decode("") to filePath)
            } else {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                // The extra event on failure is sent only when AdSwitch reports it is enabled.
                if (AdSwitch.isEnabled()) {
                    EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
                }

            }
        }
    }
}
