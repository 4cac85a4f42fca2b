/*
 * Shows one face-swap template's preview video and turns its three action buttons into call-show
 * setup, video download, or an ad-gated face swap. After the ad step, handleAdResult either stops
 * with a toast or hands the template to handlePreviewSelection, which picks a two-source or a
 * one-source flow from the category check. The two-source flow starts two lookups whose callbacks
 * share the ready flags and source URLs, and submitTemplate runs only once both are ready. The
 * pending, call-show and download flags decide whether the track button's loading state is shown
 * and later cleared.
 */
package com.eltaria.aiface.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.FragmentTemplateDetailBinding
import com.eltaria.aiface.dialog.UploadFaceTipDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.AdSwitch
import unnamed.Analytics
import unnamed.CategoryChecker
import unnamed.EventTracker2
import unnamed.FaceDatabaseHelper
import unnamed.FaceRecordWriter
import unnamed.NetworkStatus
import unnamed.PhotoPicker
import unnamed.StringDecoder

class TemplateDetailFragment : AbstractVideoDetailFragment<FragmentTemplateDetailBinding>() {
    /**
     * Reset by startMultiFaceSwap and set by submitTemplate, so the combined submission happens at
     * most once per round even though both lookup callbacks call submitTemplate.
     */
    private var hasSubmitted: Boolean = false
    /**
     * Set by the user-face lookup callback in startMultiFaceSwap; isSecondReady is set by the
     * record lookup callback.
     */
    var isFirstReady: Boolean = false
    var isSecondReady: Boolean = false
    /**
     * Holds a URL only when a create call returned a result; stays empty when an existing face or
     * record was found.
     */
    var firstSourceUrl: String = ""
    var secondSourceUrl: String = ""
    /**
     * True only while showTip has put the track button into its loading state, so
     * onVideoLoadComplete hides only what it showed.
     */
    private var isPendingLoad: Boolean = false
    /**
     * While true, showTip does not show the loading state; showLoadingDialog sets it and
     * hideLoading clears it.
     */
    private var isSettingCallShow: Boolean = false
    /**
     * Same role as isSettingCallShow, set by showProgress and cleared by dismissLoading.
     */
    private var isDownloading: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 22 comes from the face-swap paths and 23 from the event-bus trigger; the
        // picked URL is routed together with the preview and both flags are true only for 22.
        PhotoPicker.handleResult(this, requireContext(), requestCode, resultCode, data) { success, url ->
            if (success) {
                previewData?.let { preview ->
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to url,
                        StringDecoder.decode("") to preview,
                        StringDecoder.decode("") to (requestCode == 22),
                        StringDecoder.decode("") to (requestCode == 22)
                    )
                }
            } else {
                // Reached when the picker reports failure; nothing is routed.
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getCoverView(): ImageView = binding.coverView

    override fun getContainer(): ViewGroup = binding.container

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTemplateDetailBinding {
        return FragmentTemplateDetailBinding.inflate(inflater)
    }

    override fun initView() {
        // Consumes clicks on the tip view without further action
        binding.trackButton.setOnClickListener { }
        binding.primaryButton.setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                previewData?.templateName.orEmpty(),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            settingCallShow()
        }
        binding.secondaryButton.setOnClickListener {
            EventTracker2.trackEvent(
                StringDecoder.decode(""),
                previewData?.templateName.orEmpty(),
                extra = StringDecoder.decode("")
            )
            downloadVideo()
        }
        binding.watchAdButton.setOnClickListener {
            previewData?.let { preview ->
                EventTracker2.track(
                    StringDecoder.decode(""),
                    preview.templateName,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                reportEvent(StringDecoder.decode(""))
                // The ad position depends on the same category check that later chooses the multi
                // or single flow; the load result is passed on to handleAdResult.
                templateAdViewModel.loadAdWithCallback(
                    activity = requireActivity(),
                    adPos = getCategoryTag(preview),
                    showInsertAfter = false,
                    insertAdPos = "",
                    showTip = true,
                    tipText = StringDecoder.decode(""),
                    onResult = {
                        handleAdResult(it, preview)
                    }
                )
            }
        }
    }

    override fun observeData() {
        LiveEventBus.get<Any>(StringDecoder.decode("")).observe(viewLifecycleOwner) {
            // Only a payload equal to this fragment's type opens the picker, so other instances
            // ignore the event.
            if (type == it) {
                openPhotoSelect(23)
            }
        }

        LiveEventBus.get<Any>(StringDecoder.decode("")).observe(viewLifecycleOwner) {
            getVideoPlayer()?.play()
        }

        LiveEventBus.get<Any>(StringDecoder.decode("")).observe(viewLifecycleOwner) {
            getVideoPlayer()?.resumePlayback()
        }
    }

    private fun openPhotoSelect(requestCode: Int) {
        UploadFaceTipDialog.newInstance(this, childFragmentManager, 1, previewData?.templateName.orEmpty()) {
            PhotoPicker.pickImage(this, requireContext(), requestCode)
        }
    }

    private fun getCategoryTag(preview: AIFaceTemplatePreview): String {
        return if (CategoryChecker.check(preview.categoryId)) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }

    private fun handleAdResult(loaded: Boolean, preview: AIFaceTemplatePreview) {
        val isNetworkConnected = NetworkStatus.isConnected()
        val isAdSwitchOn = AdSwitch.isEnabled()
        // The flow is blocked only when all three hold: switch on, network up and ad not loaded.
        // With no network it proceeds even if the ad failed.
        val shouldForcePayment = isAdSwitchOn && isNetworkConnected && !loaded

        StringDecoder.decode("")
        StringDecoder.decode("") + shouldForcePayment + StringDecoder.decode("") + isAdSwitchOn +
                StringDecoder.decode("") + isNetworkConnected + StringDecoder.decode("") + !loaded

        // On the blocked path, reportEvent and the face-swap flow are both skipped.
        if (shouldForcePayment) {
            Toast.makeText(requireContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        } else {
            reportEvent()
            handlePreviewSelection(preview)
        }
    }

    private fun handlePreviewSelection(preview: AIFaceTemplatePreview) {
        val isCategoryMatched = CategoryChecker.check(preview.categoryId)
        if (isCategoryMatched) {
            startMultiFaceSwap(preview)
        } else {
            startSingleFaceSwap(preview)
        }

        StringDecoder.decode("")
        StringDecoder.decode("") + isCategoryMatched + StringDecoder.decode("") + preview.categoryId
    }

    private fun startMultiFaceSwap(preview: AIFaceTemplatePreview) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Clearing state first stops flags or URLs from an earlier round from triggering an early
        // or skipped submission.
        isFirstReady = false
        isSecondReady = false
        hasSubmitted = false
        firstSourceUrl = ""
        secondSourceUrl = ""

        // An existing face marks this side ready but leaves firstSourceUrl empty, which affects
        // the list built in submitTemplate.
        FaceDatabaseHelper.loadUserFace(requireContext()) { exists ->
            if (exists) {
                isFirstReady = true
                submitTemplate(preview)
            } else {
                FaceDatabaseHelper.createUserFace(requireContext()) { result ->
                    isFirstReady = true
                    result?.let { firstSourceUrl = it.sourceUrl }
                    StringDecoder.decode("")
                    StringDecoder.decode("") + result
                    submitTemplate(preview)
                }
            }
        }

        // Runs alongside the user-face lookup; either callback may finish first.
        FaceRecordWriter.loadRecord(requireContext()) { exists ->
            if (exists) {
                isSecondReady = true
                submitTemplate(preview)
            } else {
                FaceRecordWriter.createRecord(requireContext()) { result ->
                    isSecondReady = true
                    result?.let { secondSourceUrl = it.sourceUrl }
                    StringDecoder.decode("")
                    StringDecoder.decode("") + result
                    submitTemplate(preview)
                }
            }
        }
    }

    private fun submitTemplate(preview: AIFaceTemplatePreview) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        val finalSourceList = arrayListOf<String>()
        // The first callback to arrive returns here with nothing done; the second one builds the
        // list and submits.
        if (isFirstReady && isSecondReady && !hasSubmitted) {
            // A single available URL is duplicated: first "a" and second "" gives ["a", "a"]. Both
            // empty gives an empty list.
            if (firstSourceUrl.isNotEmpty() && secondSourceUrl.isNotEmpty()) {
                finalSourceList.add(firstSourceUrl)
                finalSourceList.add(secondSourceUrl)
            } else if (firstSourceUrl.isNotEmpty()) {
                finalSourceList.add(firstSourceUrl)
                finalSourceList.add(firstSourceUrl)
            } else if (secondSourceUrl.isNotEmpty()) {
                finalSourceList.add(secondSourceUrl)
                finalSourceList.add(secondSourceUrl)
            }

            if (finalSourceList.isEmpty()) {
                // An empty list, for example when both lookups found existing entries, falls back
                // to photo selection with request code 22.
                openPhotoSelect(22)
            } else {
                Analytics.route(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") to "",
                    StringDecoder.decode("") to finalSourceList,
                    StringDecoder.decode("") to preview
                )

                StringDecoder.decode("")
                StringDecoder.decode("") + finalSourceList
            }

            // Set on both branches, so a later callback in the same round does nothing.
            hasSubmitted = true
        }
    }

    private fun startSingleFaceSwap(preview: AIFaceTemplatePreview) {
        StringDecoder.decode("")
        StringDecoder.decode("")

        // An existing face goes straight to photo selection; only a newly created face with a
        // result is routed directly, using its URL as a one-item list.
        FaceDatabaseHelper.loadUserFace(requireContext()) { exists ->
            if (exists) {
                openPhotoSelect(22)
            } else {
                FaceDatabaseHelper.createUserFace(requireContext()) { result ->
                    if (result == null) {
                        openPhotoSelect(22)
                    } else {
                        Analytics.route(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to result.sourceUrl,
                            StringDecoder.decode("") to arrayListOf(result.sourceUrl),
                            StringDecoder.decode("") to preview
                        )
                    }
                }
            }
        }
    }

    override fun showTip(text: String) {
        // The loading state is skipped while call-show setup or a download is in progress, and
        // then isPendingLoad stays false.
        if (isSettingCallShow.not() && isDownloading.not()) {
            isPendingLoad = true
            binding.trackButton.showLoading(text)
        }
    }

    override fun showProgress(message: String) {
        reportEvent(message)
        // Blocks showTip until dismissLoading clears the flag.
        isDownloading = true
    }

    override fun showLoadingDialog(message: String) {
        reportEvent(message)
        // Blocks showTip until hideLoading clears the flag.
        isSettingCallShow = true
    }

    override fun onCallShowSet() {
        EventTracker2.track(
            StringDecoder.decode(""),
            previewData?.templateName.orEmpty(),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        getVideoPlayer()?.play()
    }

    /**
     * Clears the loading state only if showTip set it.
     */
    override fun onVideoLoadComplete() {
        if (isPendingLoad) {
            isPendingLoad = false
            binding.trackButton.hideLoading()
        }
    }

    override fun dismissLoading() {
        reportEvent()

        // reportEvent runs on every call; the flag is cleared only when it was set.
        if (isDownloading) {
            isDownloading = false
        }
    }

    override fun hideLoading() {
        reportEvent()
        if (isSettingCallShow) {
            isSettingCallShow = false
        }
    }

    /**
     * Tracks an event on every check and then returns the parent's answer unchanged.
     */
    override fun isAdShowing(): Boolean {
        EventTracker2.track(
            StringDecoder.decode(""),
            previewData?.templateName.orEmpty(),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        return super.isAdShowing()
    }
}
