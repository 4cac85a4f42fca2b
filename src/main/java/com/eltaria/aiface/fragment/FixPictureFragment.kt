/*
 * Plays a video in a player view this fragment creates itself, and leads the user through an ad
 * step to picking a photo. The player is built in initView but attached and started only on the
 * first onResume; later resumes continue playback, and pause and release follow the lifecycle.
 * Tapping the start button logs an event and asks the view model to load an ad. Its callback opens
 * an upload-tip dialog, which launches the photo picker. onActivityResult then either routes on
 * with the picked path or shows a toast.
 */
package com.eltaria.aiface.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.aiface.databinding.FragmentFixPictureBinding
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

@Route(path = "/aiface/FixPictureFragment")
class FixPictureFragment : AbstractFragment<FragmentFixPictureBinding>() {

    /**
     * The delegate creates the fragment-scoped view model lazily, on the first read of
     * templateViewModel.
     */
    private val viewModelDelegate = viewModels<TemplateAdViewModel>()
    val templateViewModel: TemplateAdViewModel get() = viewModelDelegate.value

    @JvmField
    @Autowired
    var imagePath: String = StringDecoder.decode("")

    private var playerView: VideoPlayerView? = null
    /**
     * Tells onResume whether the player still has to be attached and started, or only resumed.
     */
    private var firstResume = true


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentFixPictureBinding.inflate(inflater)

    override fun initView() {
        setupTopMargin()
        // Posting defers the scroll until after layout, so fullScroll works on measured content.
        binding.scrollView.post { scrollToBottom(this) }
        initPlayerView()
    }


    fun setupTopMargin() {
        // These params replace any the title bar had from its layout XML, so every constraint it
        // needs is set here.
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Places the bar just below the status bar.
        lp.setMargins(0, StatusBarHelper.getStatusBarHeight(resources) + SizeUtils.dp2px(5.0f), 0, 0)
        binding.titleBar.layoutParams = lp
    }

    fun initPlayerView() {
        playerView = VideoPlayerView(requireContext())
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            // Adding the view only once matters: addView throws if the child already has a parent.
            binding.playerContainer.addView(playerView)
            playerView?.playUrl(StringDecoder.decode(""))
        } else {
            // Continues the playback that onPause paused.
            playerView?.resumePlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        playerView?.pause()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy runs.
        playerView?.release()
        super.onDestroy()
    }


    override fun initData() {
        binding.startButton.setOnClickListener {
            EventTracker2.track(
                imagePath,
                null,
                StringDecoder.decode("")
            )
            // Once the ad flow finishes, the lambda passes its result to onAdResult.
            templateViewModel.loadAdWithCallback(
                activity = requireActivity(),
                adPos = StringDecoder.decode(""),
                showInsertAfter = false,
                insertAdPos = "",
                showTip = true,
                tipText = StringDecoder.decode(""),
                { confirmed -> onAdResult(confirmed) }
            )
        }
    }

    fun onAdResult(confirmed: Boolean) {
        // Photo selection always uses the request code that onActivityResult later checks for.
        openPhotoSelect(REQUEST_PICK_PHOTO)
    }

    fun openPhotoSelect(requestCode: Int) {
        // The picker starts only from the dialog's callback, so the user sees the tip before
        // choosing a photo.
        ChangeFaceUploadFaceTipDialog.newInstance(

            owner = this,
            manager = childFragmentManager,
            fromSource = 1,
            name = "",
            title = StringDecoder.decode("")
        ) { PhotoPicker.pickImage(this, requireContext(), requestCode) }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same event is logged for a successful pick and for a failed one; success and path
        // decide the branch below.
        PhotoPicker.handleResult(this, requireContext(), requestCode, resultCode, data) { success, path ->
            EventTracker2.track(imagePath, null, StringDecoder.decode(""))
            if (success) {
                Analytics.route(StringDecoder.decode(""),
                    StringDecoder.decode("") to path)
            } else {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                // The extra report is sent only while the switch is enabled.
                if (AdSwitch.isEnabled()) {
                    EventTracker.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        }
    }

    companion object {
        private const val REQUEST_PICK_PHOTO = 22

        /**
         * Scrolls the page's scroll view to the bottom.
         */
        private fun scrollToBottom(fragment: FixPictureFragment) {
            // Being in the companion, this needs the fragment passed in to reach its binding.
            fragment.binding.scrollView.fullScroll(android.widget.ScrollView.FOCUS_DOWN)
        }
    }

}
