/*
 * Uploads an image passed in through the router, showing a loading animation and an ad while it
 * runs, then reacts to the view model's result. A successful upload with a template preview stores
 * a face record, may send an analytics event, and closes the screen. Any other result switches to
 * an error layout whose pick button lets the user choose another image, which restarts the upload.
 * The isErrorShown flag is shared by startUpload, showError and onBackPressed, so the back key
 * only works while the error layout is shown.
 */
package com.eltaria.aiface.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.Toast

import androidx.activity.viewModels

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.database.UserFaceDataBean
import com.eltaria.aiface.databinding.ActivityFaceUploadBinding
import com.eltaria.aiface.fragment.TemplateDetailListFragment
import com.eltaria.aiface.vm.FaceUploadViewModel

import kotlin.jvm.JvmField

import unnamed.AdReporter
import unnamed.Analytics
import unnamed.CategoryChecker
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.FaceDatabaseHelper
import unnamed.FaceRecordWriter
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.hide
import unnamed.hideCompletely
import unnamed.show

@Route(path = "/aiface/FaceUploadActivity")
class FaceUploadActivity : AbstractActivity<ActivityFaceUploadBinding>() {

    @Autowired // 上传图片
    @JvmField
    var picUrl: String = ""

    /**
     * Only decides whether Analytics.track runs after a successful upload; saving the record and
     * finishing happen either way.
     */
    @Autowired
    @JvmField
    var isTemplateMode = false

    @Autowired // 模板预览信息
    @JvmField
    var templatePreview: AIFaceTemplatePreview? = null

    /**
     * Passed to the upload, the analytics events and AdReporter.getPosition; trackExit also treats
     * 1 differently from any other value.
     */
    @Autowired
    @JvmField
    var type = 1

    private val viewModel by viewModels<FaceUploadViewModel>()

    // 页面是否处于失败状态，处于失败状态时才允许返回
    private var isErrorShown = false

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityFaceUploadBinding.inflate(inflater)

    override fun observeData() {
        viewModel.getResult().observe(this) {
            // A null result, a failed upload, or a missing templatePreview all end in showError,
            // so success alone is not enough to close the screen.
            if (it == null) {
                showError()
            } else {
                if (it.success && templatePreview != null) {
                    // The comparison with TemplateDetailListFragment.selectedKey picks which of
                    // the two writers stores the uploaded image URL.
                    if (TemplateDetailListFragment.selectedKey == StringDecoder.decode("")) {
                        FaceDatabaseHelper.insert(
                            this, UserFaceDataBean(sourceUrl = it.imgOssUrl)
                        )
                    } else {
                        FaceRecordWriter.insert(
                            this, UserFaceDataBean(sourceUrl = it.imgOssUrl)
                        )
                    }
                    if (isTemplateMode) {
                        // The category check picks the event shape: the first also sends a list
                        // that holds the same image URL twice.
                        if (CategoryChecker.check(templatePreview!!.categoryId)) {
                            Analytics.track(
                                StringDecoder.decode(""),
                                StringDecoder.decode("") to arrayListOf(it.imgOssUrl, it.imgOssUrl),
                                StringDecoder.decode("") to it.imgOssUrl,
                                StringDecoder.decode("") to templatePreview!!,
                                StringDecoder.decode("") to type,
                            )
                        } else {
                            Analytics.track(
                                StringDecoder.decode(""),
                                StringDecoder.decode("") to it.imgOssUrl,
                                StringDecoder.decode("") to templatePreview!!,
                                StringDecoder.decode("") to type,
                            )
                        }
                    }
                    finish()
                } else {
                    showError()
                }
            }
        }

        // The ad is requested once, when observation starts, not on each retry.
        viewModel.loadAd(this, binding.adContainer)
    }

    override fun initView() {
        StatusBarHelper.setLightMode(this, true)

        // The first upload starts right away with the injected picUrl, before any user action.
        startUpload()

        binding.ivClose.setOnClickListener {
            finish()
            trackExit()
        }
        binding.btnPick.setOnClickListener {
            PhotoPicker.pickImage(this, this, 22)
        }
        binding.loadingView.setAnimationFromUrl(StringDecoder.decode(""))
        binding.loadingView.playAnimation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A picked image replaces picUrl, so a retry uploads the new image; a failed pick only
        // shows a toast and leaves the error layout in place.
        PhotoPicker.handleResult(this, this, requestCode, resultCode, data) { success, uri ->
            if (success) {
                picUrl = uri
                startUpload()
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * While an upload is running, back presses are swallowed, and trackExit runs only when the
     * screen actually closes.
     */
    override fun onBackPressed() {
        if (isErrorShown) {
            super.onBackPressed()
            trackExit()
        }
    }

    /**
     * Clearing the flag before calling upload keeps back disabled until this attempt ends in an
     * error.
     */
    private fun startUpload() {
        binding.layoutUpload.hide()
        binding.layoutResult.show()
        binding.ivClose.hideCompletely()

        isErrorShown = false

        viewModel.upload(picUrl, templatePreview, type)
    }

    /**
     * The empty-string fallback lets the failure event be sent even when no template preview was
     * injected.
     */
    private fun showError() {
        val templateName = templatePreview?.templateName ?: ""
        EventTracker2.track(
            StringDecoder.decode(""),
            templateName,
            StringDecoder.decode(""),
            AdReporter.getPosition(type)
        )
        binding.layoutUpload.show()
        binding.layoutResult.hide()
        binding.ivClose.hide()

        isErrorShown = true
    }

    private fun trackExit() {
        val templateName = templatePreview?.templateName ?: ""
        EventTracker2.track(
            StringDecoder.decode(""),
            templateName,
            StringDecoder.decode(""),
            AdReporter.getPosition(type)
        )
        // The second event's argument depends on type, and every type other than 1 takes the else
        // branch.
        if (type == 1) {
            EventTracker.send(StringDecoder.decode(""), "")
        } else {
            EventTracker.send(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

}
