/*
 * Shows a face photo and its age-changed versions in a horizontal age list, runs the generation,
 * and saves the image on screen. initView builds the list, sets up clicks and observers, then
 * startGenerate compresses imageUrl through ChangeAgeVM. The observers chain the steps: compressed
 * path, then upload, then picture check, then changeAgeWithLevel. Each step starts from the result
 * of the one before. A final result writes its URL into the AgeBean whose age equals targetAge and
 * shows that item, while a null or failed step ends in showError. Bitmaps for saving are cached
 * per AgeBean name as each preview is shown, and back navigation stays blocked until
 * isGenerationCompleted is set by a result or an error.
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
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.eltaria.aiface.R
import com.eltaria.aiface.adapter.ChangeAgeAdapter
import com.eltaria.aiface.bean.AgeBean
import com.eltaria.aiface.bean.ChangeAgeResultBean
import com.eltaria.aiface.databinding.ActivityChangeAgeUploadBinding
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

/**
 * Registered with ARouter under this path; the syringe class fills imageUrl from the launching
 * intent's extras.
 */
@Route(path = "/aiface/ChangeAgeFaceUploadActivity")
class ChangeAgeUploadActivity : AbstractActivity<ActivityChangeAgeUploadBinding>() {
    /**
     * Loads the ad whose callback unlocks a locked age, and the insert ad shown after a successful
     * result.
     */
    private val adViewModel by viewModels<TemplateAdViewModel>()

    /**
     * 生成完成标志
     */
    private var isGenerationCompleted = false
    /**
     * Created in loadAgeList; nullable until then, so every use goes through a safe call.
     */
    private var adapter: ChangeAgeAdapter? = null

    /**
     * 当前选中的年龄项
     */
    private var currentSelectedAge: AgeBean? = null

    /**
     * 用于存储已加载的bitmap
     */
    private val preloadedBitmapMap = HashMap<String, Bitmap>()

    /**
     * 跟踪已完成的Bitmap加载的地址，地址未变时避免重复处理
     */
    private val loadedCompletedBitmap = HashMap<String, String?>()

    /**
     * Drives compression, upload, checking and age change; its three observed outputs are handled
     * in observeViewModel.
     */
    private val changeAgeViewModel by viewModels<ChangeAgeVM>()
    /**
     * Replaced in loadAgeList by AgeBean.getList(); index 0 is the slot for the user's own photo
     * and receives imageUrl.
     */
    private var ageList = ArrayList<AgeBean>()

    /**
     * Source photo path, injected from the route extras and replaced after a new pick; each
     * generation run compresses this value.
     */
    @Autowired @JvmField var imageUrl: String = ""

    /**
     * 加载动画
     */
    private var rotateAnim: ObjectAnimator? = null

    /**
     * 目标展示年龄
     */
    private var targetAge: Int = 6

    override fun inflateBinding(inflater: LayoutInflater): ActivityChangeAgeUploadBinding =
        ActivityChangeAgeUploadBinding.inflate(inflater)

    /**
     * loadAgeList runs before startGenerate, so ageList and the adapter already exist when a
     * result is applied to them.
     */
    override fun initView() {
        StatusBarHelper.setLightMode(this, true)
        adjustButtonLayout()
        loadAgeList()
        setupClickListeners()
        observeViewModel()
        startGenerate()
    }

    override fun initData() {
    }

    /**
     * 点击按钮位置适配
     */
    private fun adjustButtonLayout() {
        // Places the 32dp back button 8dp from the start and exactly one status bar height from
        // the top, so it sits below the status bar.
        val layoutParams = ConstraintLayout.LayoutParams(SizeUtils.dp2px(32f), SizeUtils.dp2px(32f)).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(SizeUtils.dp2px(8f), StatusBarHelper.getStatusBarHeight(resources), 0, 0)
        }
        binding.ivBack.layoutParams = layoutParams
    }

    /**
     * 初始化加载视图
     */
    private fun initLoadingView() {
        ViewUtils.show(binding.loadingLayout)
        // An empty listener makes the overlay consume taps, so the controls under it cannot be
        // used while generating.
        binding.loadingLayout.setOnClickListener { }
        startRotateAnimation(binding.ivLoading)
    }

    /**
     * 开始生成提交
     */
    private fun startGenerate() {
        initLoadingView()
        ViewUtils.hide(binding.errorLayout)
        // Reset so back is blocked again until this run ends in a result or an error.
        isGenerationCompleted = false
        // Starts the chain; the outcome arrives through compressedPath.
        changeAgeViewModel.compressFileToPath(imageUrl)
    }

    private fun loadAgeList() {
        ageList = AgeBean.getList()
        adapter = ChangeAgeAdapter(ageList)
        // A tap either displays an unlocked item or, for a locked one, starts the ad flow in
        // showAge.
        adapter?.setOnItemClickListener { _, _, position ->
            val selectedAge = adapter?.getItem(position)
            if (selectedAge != null) {
                showAge(selectedAge)
            }
        }
        binding.rvAge.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAge.adapter = adapter
        // Slot 0 is filled before showAge, so the preview opens on the original photo.
        ageList[0].imgUrl = imageUrl
        showAge(ageList[0])
    }

    /**
     * 显示年龄
     *
     * @param ageBean 年龄项
     */
    private fun showAge(ageBean: AgeBean) {
        currentSelectedAge = ageBean
        if (ageBean.unlock) {
            // The item with this name is a local file and is shown with setImageURI; every other
            // unlocked item is loaded by Glide from its URL with a placeholder.
            if (ageBean.name == StringDecoder.decode("")) {
                binding.ivPreview.setImageURI(Uri.parse(ageBean.imgUrl))
                // 预加载bitmap用于保存
                preloadBitmap(ageBean)
            } else {
                Glide.with(this)
                    .load(ageBean.imgUrl)
                    .placeholder(R.drawable.icon_template_item_loading)
                    .into(binding.ivPreview)
                // 预加载bitmap用于保存
                preloadBitmap(ageBean)
            }
        } else {
            EventTracker2.track(StringDecoder.decode(""), null, StringDecoder.decode(""))
            // Locked item: when the ad callback runs, the item gets the 70-year icon and is
            // unlocked, the list redraws, targetAge becomes 70 and a new generation run starts.
            adViewModel.loadAdWithCallback(this, StringDecoder.decode(""), false, "", true, StringDecoder.decode(""), {
                ageBean.let {
                    it.imgResId = R.drawable.change_age_upload_year_70
                    it.unlock = true
                }
                adapter?.notifyDataSetChanged()
                targetAge = 70
                startGenerate()
            })
        }
    }

    /**
     * 预加载bitmap用于保存功能
     */
    private fun preloadBitmap(ageBean: AgeBean) {
        // 检查该地址是否已经加载完成，避免重复加载
        val url = ageBean.imgUrl
        // Skips loading when this name already maps to the same URL. A new URL under the same
        // name, for example after a re-upload or a new result, loads again and replaces the cached
        // bitmap.
        if (loadedCompletedBitmap.containsKey(ageBean.name) && loadedCompletedBitmap[ageBean.name] == url) {
            return
        }

        // The bitmap goes into a CustomTarget instead of a view, so it stays available to
        // saveCurrentBitmap.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Keyed by name, so each age keeps only its latest bitmap.
                    preloadedBitmapMap[ageBean.name] = resource
                    // 标记该bitmap已加载完成
                    loadedCompletedBitmap[ageBean.name] = url
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 保存当前显示的bitmap
     */
    private fun saveCurrentBitmap() {
        // Saves only once the selected item's bitmap has finished loading; before that the tap
        // does nothing.
        currentSelectedAge?.let { ageBean ->
            preloadedBitmapMap[ageBean.name]?.let { bitmap ->
                saveBitmapToAlbum(bitmap)
            }
        }
    }

    /**
     * 开始旋转动画
     *
     * @param view 要应用动画的视图
     */
    private fun startRotateAnimation(view: ImageView) {
        // Kept in a field so stopLoadingAnimation can cancel the endless rotation.
        rotateAnim = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0f, 360f).apply {
            duration = 3000 // 动画持续时间，单位为毫秒
            interpolator = LinearInterpolator() // 使用线性插值器以确保匀速旋转
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener {
            // The event is only reported when AdSwitch is enabled; this button finishes even while
            // generation is running, unlike onBackPressed.
            if (AdSwitch.isEnabled()) {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            finish()
        }
        binding.btnSave.setOnClickListener {
            saveCurrentImage()
        }

        binding.btnReupload.setOnClickListener {
            // The chosen file comes back through onActivityResult under REQUEST_PHOTO.
            PhotoPicker.pickImage(this, this, REQUEST_PHOTO)
        }
    }

    private fun observeViewModel() {
        // 监听图片路径变化事件，然后进行真正的上传
        changeAgeViewModel.compressedPath.observe(this) { imagePath ->
            // 结果未使用
            StringDecoder.decode("")
            StringDecoder.decode("") + imagePath
            // A null or empty path means compression failed, so no upload is attempted.
            if (!imagePath.isNullOrEmpty()) {
                // 压缩成功，进行图片检测
                // 现在在已经压缩好的文件路径上调用上传
                changeAgeViewModel.upload(imagePath, targetAge)
            } else {
                showError()
            }
        }
        // 监听图片检测结果
        changeAgeViewModel.picCheckResult.observe(this) { result ->
            if (result != null) {
                if (result.success) {
                    // Only a successful check goes on; the checked image's hosted URL, not the
                    // local path, is sent for the change at targetAge.
                    changeAgeViewModel.changeAgeWithLevel(result.imgOssUrl, targetAge)
                } else {
                    showError()
                }
            } else {
                // A null check result is treated the same as a failed check.
                showError()
            }
        }

        // Completion is marked before the null check, so back works whether or not the result is
        // usable.
        changeAgeViewModel.changeAgeResult.observe(this) { result ->
            isGenerationCompleted = true
            hideLoading()
            // 结果未使用
            StringDecoder.decode("")
            StringDecoder.decode("") + result
            if (result != null) {
                adViewModel.loadInsertAd(this@ChangeAgeUploadActivity, StringDecoder.decode("")) {}
                // The event reported depends on whether this run was for the ad-unlocked age of 70
                // or for another target.
                if (targetAge == 70) {
                    EventTracker2.track(StringDecoder.decode(""), null, StringDecoder.decode(""))
                } else {
                    EventTracker2.track(StringDecoder.decode(""), null, StringDecoder.decode(""))
                }
                applyGeneratedImage(result)
            } else {
                showError()
            }
        }
    }

    private fun saveCurrentImage() {
        saveCurrentBitmap()
    }

    /**
     * 应用生成的图片到界面
     *
     * @param imageResult Change Age结果
     */
    private fun applyGeneratedImage(imageResult: ChangeAgeResultBean) {
        // Example: with targetAge 6, the first bean whose age is 6 gets the URL, becomes the
        // selected position and is shown, which also preloads its bitmap. If no bean matches,
        // nothing changes.
        for (bean in ageList) {
            if (bean.age == targetAge) {
                bean.imgUrl = imageResult.imageUrl
                adapter?.setSelectedPosition(ageList.indexOf(bean))
                showAge(bean)
                break
            }
        }
    }

    /**
     * 隐藏加载视图
     */
    private fun hideLoading() {
        ViewUtils.hide(binding.loadingLayout)
        stopLoadingAnimation()
    }

    /**
     * 显示错误状态
     */
    private fun showError() {
        // Called from any failed step; hiding the overlay first keeps it from covering the error
        // layout.
        hideLoading()
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
        ViewUtils.show(binding.errorLayout)
        // Consumes taps so the content underneath cannot be reached.
        binding.errorLayout.setOnClickListener { }
        // 允许返回
        isGenerationCompleted = true
    }

    /**
     * 加载动画停止
     */
    private fun stopLoadingAnimation() {
        // The safe call lets hideLoading run more than once, such as a result after an error,
        // without failing.
        rotateAnim?.cancel()
        rotateAnim = null
    }

    /**
     * 保存Bitmap到相册
     * 
     * @param bitmap 要保存的Bitmap
     */
    private fun saveBitmapToAlbum(bitmap: Bitmap) {
        //创建保存目录文件
        val appDir = File(getExternalCacheDir(), StringDecoder.decode(""))
        // mkdir creates only this one level under the external cache directory.
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        //保存图片文件名为当前的毫秒数
        val fileName = System.currentTimeMillis().toString() + StringDecoder.decode("")
        //创建保存图片的文件
        val file = File(appDir, fileName)

        // Any failure in writing, inserting into MediaStore or broadcasting goes to the catch and
        // shows the failure toast. The success toast and events only run after all of these steps
        // succeed.
        try {
            val fos = FileOutputStream(file)
            // The finally closes the stream even if compress throws.
            try {
                //压缩为JPEG，质量90
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                //刷新文件流
                fos.run { flush() }
            } finally {
                //关闭文件流
                fos.close()
            }
            //更新多媒体数据库，提示图库更新
            MediaStore.Images.Media.insertImage(
                contentResolver,
                file.absolutePath,
                fileName,
                null
            )
            //发送广播更新图库
            sendBroadcast(
                Intent(
                    StringDecoder.decode(""),
                    Uri.fromFile(File(file.path))
                )
            )
            //弹框提示
            ToastUtils.showLong(StringDecoder.decode(""))
            // 根据选中位置上报埋点
            when (adapter?.getSelectedPosition()) {
                // Positions 1 and 2 report their own save events; other positions, including the
                // original at 0, report none here.
                1 -> EventTracker2.track(StringDecoder.decode(""), null, StringDecoder.decode(""))
                2 -> EventTracker2.track(StringDecoder.decode(""), null, StringDecoder.decode(""))
            }
            // Logged for every successful save, whatever position is selected.
            Analytics.logEvent(StringDecoder.decode(""))

        } catch (e: Exception) {
            //弹框提示无法下载图片
            ToastUtils.showLong(StringDecoder.decode(""))
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success the new file replaces imageUrl and slot 0, the original is shown, and a new
        // run starts at the current targetAge, which stays 70 if that age was unlocked.
        PhotoPicker.handleResult(
            this,
            this,
            requestCode,
            resultCode,
            data
        ) { success, filePath ->
            if (success) {
                imageUrl = filePath
                ageList[0].imgUrl = imageUrl
                showAge(ageList[0])
                startGenerate()
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * While generating, back does nothing at all: super is only called once a result or an error
     * has set the flag.
     */
    override fun onBackPressed() {
        // 生成完成后才允许返回
        if (isGenerationCompleted) {
            if (AdSwitch.isEnabled()) {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            super.onBackPressed()
        }
    }
    companion object {
        /**
         * Must match the code passed to pickImage so handleResult recognises the reply.
         */
        private const val REQUEST_PHOTO = 22
    }
}
