/*
 * Runs a photo-editing screen that shows the picked photo and a two-column grid of picture
 * entries, and turns the photo into a result image through ChangeAgeVM. resetState starts a chain
 * of LiveData steps: compress, then upload, then check, then generate. Each step's observer
 * triggers the next step, and any failed step ends in showError. The result URL goes into the
 * entry whose id matches afterPicture and is previewed. The selected entry's bitmap is cached by
 * name so the save button can write it to a JPEG and add it to the media store.
 */
package com.eltaria.aiface.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.eltaria.aiface.R
import com.eltaria.aiface.adapter.FixPictureAdapter
import com.eltaria.aiface.bean.ChangeAgeResultBean
import com.eltaria.aiface.bean.PictureBean
import com.eltaria.aiface.databinding.ActivityBeautyUploadBinding
import com.eltaria.aiface.vm.ChangeAgeVM
import com.eltaria.aiface.vm.TemplateAdViewModel

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.JvmField

import unnamed.AdSwitch
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils

@Route(path = "/aiface/BeautyUploadActivity")
class BeautyUploadActivity :
    AbstractActivity<ActivityBeautyUploadBinding>() {

    // ViewModels
    private val templateAdViewModel by viewModels<TemplateAdViewModel>()
    /**
     * Owns the compress, upload, check and generate steps; its LiveData results feed back into
     * observeViewModels.
     */
    private val changeAgeVm by viewModels<ChangeAgeVM>()

    // Activity参数
    @Autowired
    @JvmField
    var uploadedImageUrl: String = ""

    /**
     * Only passed as the first argument of the two EventTracker2.report calls.
     */
    @Autowired
    @JvmField
    var imagePath: String = StringDecoder.decode("")

    // 结果图（after）条目
    private var afterPicture = PictureBean(
        101,
        R.drawable.fix_picture_after_image,
        StringDecoder.decode(""),
        true
    )
    /**
     * The entry currently in the large preview; saveSelectedBitmap reads the cached bitmap under
     * its name.
     */
    private var selectedPicture: PictureBean? = null
    private var pictureList = arrayListOf<PictureBean>()
    private var fixPictureAdapter: FixPictureAdapter? = null
    /**
     * Stays false from resetState until a result or an error arrives; while false, onBackPressed
     * ignores the system back key.
     */
    private var isGenerationCompleted = false

    // 加载动画
    private var rotationAnimator: ObjectAnimator? = null

    // 图片缓存
    private val bitmapCache = HashMap<String, Bitmap>()
    // name->已就绪位图的地址，地址未变时不重复加载
    private val loadedFlags = HashMap<String, String?>()

    override fun inflateBinding(inflater: LayoutInflater): ActivityBeautyUploadBinding {
        return ActivityBeautyUploadBinding.inflate(inflater)
    }

    /**
     * loadPictures must run before resetState because it fills pictureList, which the result
     * observer and the picker callback index into.
     */
    override fun initData() {
        // 状态栏
        StatusBarHelper.setStatusBar(this, true)
        //调整返回按钮位置
        adjustBackButtonLayout()
        // 初始化图片列表
        loadPictures()
        // 返回按钮
        binding.ivBack.setOnClickListener {
            if (AdSwitch.isEnabled()) {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            finish()
        }
        //保存按钮
        binding.btnSave.setOnClickListener { onSaveRequested() }
        //重新选择图片
        binding.btnReselect.setOnClickListener {
            // 22 is the request code passed to the picker; onActivityResult hands every result to
            // PhotoPicker.handleResult.
            PhotoPicker.pickImage(this, this, 22)
        }

        observeViewModels()
        // Runs after the observers are registered, so the compression it starts is seen by
        // observeViewModels.
        resetState()
    }

    /**
     * 初始化新状态
     */
    private fun resetState() {
        //基础状态
        showLoadingLayout()
        ViewUtils.gone(binding.flError)
        isGenerationCompleted = false
        // Always compresses uploadedImageUrl, so a new pick or an unlocked entry restarts the
        // whole chain from the current photo.
        changeAgeVm.compressFileToPath(uploadedImageUrl)
    }

    /**
     * 显示loading并开始加载动画
     */
    private fun showLoadingLayout() {
        // The empty click listener makes the overlay consume taps, so grid items under it cannot
        // be selected mid-generation.
        ViewUtils.visible(binding.flLoading)
        // 拦截loading层下方的点击
        binding.flLoading.setOnClickListener { }
        val iv = binding.ivLoading
        startRotation(iv)
    }

    /**
     * 观察viewmodel的一些数据
     */
    private fun observeViewModels() {
        changeAgeVm.compressedPath.observe(this) { filePath ->
            if (filePath.isNullOrEmpty()) {
                showError()
            } else {
                // Uploads with afterPicture.id, so the entry unlocked last decides which variant
                // is requested.
                changeAgeVm.upload(filePath, afterPicture.id)
            }
        }

        // A null result and an unsuccessful check both go to showError; only a success continues
        // with the checked image URL.
        changeAgeVm.picCheckResult.observe(this) { result ->
            if (result == null) {
                showError()
            } else if (result.success) {
                changeAgeVm.changeAgeByType(result.imgOssUrl)
            } else {
                showError()
            }
        }

        // Completion is marked before the null check, so back is enabled after either outcome.
        changeAgeVm.changeAgeResult.observe(this) { res ->
            isGenerationCompleted = true
            hideLoading()
            if (res != null) {
                //美妆变化后 插入广告
                templateAdViewModel.loadInsertAd(this, StringDecoder.decode("")) { }
                EventTracker2.report(imagePath, null, StringDecoder.decode(""))
                updateAfterPicture(res)
            } else {
                showError()
            }
        }
    }

    /**
     * 调整返回按钮位置到状态栏下方
     */
    private fun adjustBackButtonLayout(){
        // The back icon is 32dp square and pinned top-start; its top margin equals the status bar
        // height, so it sits just below the bar. For example, at density 3 that is 96px square
        // with a 24px start margin.
        val adjust = ConstraintLayout.LayoutParams(
            SizeUtils.dp2px(32f),
            SizeUtils.dp2px(32f)
        ).apply {
            topToTop = ConstraintSet.PARENT_ID
            startToStart = ConstraintSet.PARENT_ID
            setMargins(SizeUtils.dp2px(8f), StatusBarHelper.getStatusBarHeight(resources), 0, 0)

        }
        binding.ivBack.layoutParams = adjust
    }

    /**
     * 加载动画
     */
    private fun startRotation(view: ImageView) {
        // 0 to 360 degrees over 3000 ms with a linear interpolator is one full turn every 3
        // seconds (120 degrees per second), restarting forever until cancelAnimation.
        rotationAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0f, 360f).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    private fun cancelAnimation() {
        // Clearing the field after cancel lets the next showLoadingLayout build a fresh animator.
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    /**
     * 更新结果图
     */
    private fun updateAfterPicture(bean: ChangeAgeResultBean) {
        // Matches by id, not by reference, because afterPicture may be a different object from the
        // list entry. Only the first match is updated and selected.
        for (pictureBean in pictureList) {
            if (pictureBean.id == afterPicture.id) {
                pictureBean.imgUrl = bean.imageUrl
                //替换后选中该条目
                fixPictureAdapter?.setSelectedPosition(pictureList.indexOf(pictureBean))
                selectPicture(pictureBean)
                break
            }
        }
    }


    /**
     * 加载图片列表
     */
    private fun loadPictures() {
        pictureList = PictureBean.getList4Beauty()
        fixPictureAdapter = FixPictureAdapter(pictureList)
        fixPictureAdapter?.setOnItemClickListener { _, _, position ->
            fixPictureAdapter?.getItem(position)?.let {
                selectPicture(it)
            }
        }
        // Two columns, vertical scrolling.
        binding.rvPictures.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.rvPictures.adapter = fixPictureAdapter
        //默认选中第一张，显示上传的图片
        pictureList[0].imgUrl = uploadedImageUrl
        // Indexing [0] needs getList4Beauty to return at least one entry; that first entry always
        // holds the user's own photo.
        selectPicture(pictureList[0])
    }

    /**
     * 点击小图后，设置大图并同步位图缓存；未解锁时先看广告解锁。
     */
    private fun selectPicture(bean: PictureBean) {
        selectedPicture = bean
        if (bean.unlock) {
            // One entry, picked by name, is shown with setImageURI from a parsed URI; the others
            // load through Glide with a placeholder. Both paths also cache the bitmap.
            if (bean.name == StringDecoder.decode("")) {
                binding.ivPreview.setImageURI(Uri.parse(bean.imgUrl))
                loadBitmap(bean)
            } else {
                Glide.with(this)
                    .load(bean.imgUrl)
                    .placeholder(R.drawable.icon_template_item_loading)
                    .into(binding.ivPreview)
                loadBitmap(bean)
            }
        } else {
            // A locked entry is not previewed. When the ad callback fires, it is unlocked, becomes
            // afterPicture and regenerates from the current photo.
            templateAdViewModel.loadAdWithCallback(this, StringDecoder.decode(""), showInsertAfter = false, insertAdPos = "", showTip = true, tipText = StringDecoder.decode(""), onResult = {
                bean.unlock = true
                fixPictureAdapter?.notifyDataSetChanged()
                setAfterPicture(bean)
                resetState()
            })
        }
    }

    /**
     * 设置结果图条目
     */
    fun setAfterPicture(bean: PictureBean) {
        // Only changes which id the next upload and updateAfterPicture use; it does not start
        // generation itself.
        afterPicture = bean
    }

    /**
     * 隐藏loading并停止加载动画
     */
    private fun hideLoading() {
        ViewUtils.gone(binding.flLoading)
        cancelAnimation()
    }

    /**
     * 显示error
     */
    private fun showError() {
        hideLoading()
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
        ViewUtils.visible(binding.flError)
        // Consumes taps on the error layer. Marking completion lets the user leave with the back
        // key.
        binding.flError.setOnClickListener { }
        isGenerationCompleted = true
    }

    /**
     * 加载位图到内存缓存
     */
    private fun loadBitmap(bean: PictureBean) {
        val url = bean.imgUrl
        // Skips the load when this name already has a ready bitmap for the same URL. A changed URL
        // under the same name reloads it and replaces the cached bitmap.
        if (loadedFlags.containsKey(bean.name) && loadedFlags[bean.name] == url) return
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(res: Bitmap, transition: Transition<in Bitmap>?) {
                    // Cache and flag are written together only when the load succeeds, so a failed
                    // load is retried on the next selection.
                    bitmapCache[bean.name] = res
                    loadedFlags[bean.name] = url
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 保存圖片到本地
     */
    private fun onSaveRequested() {
        saveSelectedBitmap()
    }

    private fun saveSelectedBitmap() {
        // If the selected entry's bitmap has not finished loading, nothing is saved and nothing is
        // shown.
        selectedPicture?.let { bean ->
            bitmapCache[bean.name]?.let { saveBitmapToFile(it) }
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap) {
        // 外部缓存目录下的子目录
        val appDir = File(externalCacheDir, StringDecoder.decode(""))
        if (!appDir.exists()) appDir.mkdir()
        // The millisecond timestamp keeps successive saves from overwriting each other.
        val fileName = "${System.currentTimeMillis()}${StringDecoder.decode("")}"
        val file = File(appDir, fileName)

        try {
            val fos = FileOutputStream(file)
            fos.use {
                //将位图以JPEG格式压缩并写入文件，这里质量设置为90%。
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                //确保所有数据都被写出
                it.flush()
                //流会被自动关闭
            }
            // Copies the JPEG into the media store, then a broadcast carrying the file URI is sent
            // as well.
            MediaStore.Images.Media.insertImage(
                contentResolver, file.absolutePath, fileName, null
            )
            //广播通知系统有新文件，更新媒体库
            sendBroadcast(
                Intent(
                    StringDecoder.decode(""),
                    Uri.fromFile(File(file.path))
                )
            )

            ToastUtils.showLong(StringDecoder.decode(""))
            //跟踪事件
            EventTracker2.report(imagePath, null, StringDecoder.decode(""))
            Analytics.track(StringDecoder.decode(""))
        } catch (e: Exception) {
            // Any failure in writing, inserting or broadcasting ends here, with a toast and a
            // stack trace; the file may already exist on disk.
            ToastUtils.showLong(StringDecoder.decode(""))
            e.printStackTrace()
        }
    }

    override fun observeData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPicker.handleResult(this, this, requestCode, resultCode, data) { success, path ->
            if (success) {
                // A successful pick replaces the first entry's photo, previews it and restarts
                // generation with the new file.
                uploadedImageUrl = path
                pictureList[0].imgUrl = uploadedImageUrl
                selectPicture(pictureList[0])
                resetState()
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        // While generation runs the back key is swallowed; the on-screen back button still
        // finishes at any time.
        if (isGenerationCompleted) {
            if (AdSwitch.isEnabled()) {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            super.onBackPressed()
        }
    }
}
