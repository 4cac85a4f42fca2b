/*
 * Takes a photo, runs it through a chain of steps on ChangeAgeVM (compress, upload, check,
 * transform) and shows the result for the chosen hair style. A horizontal list of HairTypeBean
 * items drives selection. Slot 0 is given imageUrl. Choosing a locked item first plays an ad, then
 * makes that item the target and restarts generation. Results come back through three LiveData
 * observers registered in createObserver, and each one feeds the next ViewModel call. The final
 * URL is written into the matching list item. Glide bitmaps are cached by item name so the save
 * button can write the selected one to the gallery.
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
import com.eltaria.aiface.adapter.ChangeHairAdapter
import com.eltaria.aiface.bean.ChangeAgeResultBean
import com.eltaria.aiface.bean.HairTypeBean
import com.eltaria.aiface.databinding.ActivityChangeHairUploadBinding
import com.eltaria.aiface.vm.ChangeAgeVM
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.JvmField
import unnamed.Analytics
import unnamed.AdSwitch
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.ViewUtils

@Route(path = "/aiface/ChangeHairUploadActivity")
class ChangeHairUploadActivity : AbstractActivity<ActivityChangeHairUploadBinding>() {
    private val templateAdVm: TemplateAdViewModel by viewModels()
    /**
     * Runs the whole generation chain; its LiveData is observed in createObserver, so each step's
     * result is delivered on the main thread and tied to this activity's lifecycle.
     */
    private val changeAgeVm: ChangeAgeVM by viewModels()
    @JvmField
    @Autowired
    var imageUrl: String = ""
    private var hairAdapter: ChangeHairAdapter? = null
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Set to true when a run ends in either a result or an error; while it is false, onBackPressed
     * does nothing, so the screen cannot be left mid-generation.
     */
    private var isGenerationCompleted: Boolean = false
    @JvmField
    @Autowired
    var imagePath: String = StringDecoder.decode("")
    private var selectedHairType: HairTypeBean? = null
    /**
     * Style sent to changeAgeWithParams; starts as a default bean, and in this class it only
     * changes when an ad unlock callback calls setTargetHairType.
     */
    private var targetHairType: HairTypeBean = HairTypeBean(StringDecoder.decode(""), R.drawable.hair_type_liu_hai_image, StringDecoder.decode(""), false)
    private var hairTypes: ArrayList<HairTypeBean> = arrayListOf()
    /**
     * Both maps are keyed by item name: bitmapCache holds the last loaded bitmap, and loadedMap
     * holds the URL it came from, so loadHairBitmap can skip reloading the same URL.
     */
    private val bitmapCache: HashMap<String, Bitmap> = HashMap()
    private val loadedMap: HashMap<String, String?> = HashMap()

    override fun inflateBinding(inflater: LayoutInflater): ActivityChangeHairUploadBinding {
        return ActivityChangeHairUploadBinding.inflate(inflater)
    }

    override fun initData() {
        // No initialization needed
    }

    /**
     * Order matters here: initHairList selects item 0 before createObserver registers the
     * observers.
     */
    override fun initView() {
        // builds a log message that is not written anywhere
        StringDecoder.decode("")
        StringDecoder.decode("") + targetHairType.name
        StatusBarHelper.setLightMode(this, true)
        layoutCloseButton()
        initHairList()
        binding.closeButton.setOnClickListener {
            if (AdSwitch.isEnabled()) {
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.saveButton.setOnClickListener {
            saveImage()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.pickImageButton.setOnClickListener {
            // Request code 22 comes back through onActivityResult, which hands it to
            // PhotoPicker.handleResult.
            PhotoPicker.pickImage(this, this, 22)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        createObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success, the picked path replaces imageUrl and item 0's image, item 0 is reselected
        // and generation restarts with the current targetHairType; on failure only a toast
        // appears.
        PhotoPicker.handleResult(this, this, requestCode, resultCode, data) { success, imagePath ->
            if (success) {
                imageUrl = imagePath
                hairTypes[0].imgUrl = imageUrl
                select(hairTypes[0])
                startGenerate()
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBackPressed() {
        // While a run is in progress the press is swallowed, so the activity stays open until a
        // result or an error sets the flag.
        if (isGenerationCompleted) {
            if (AdSwitch.isEnabled()) {
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            super.onBackPressed()
        }
    }

    /**
     * Unlocked items are shown at once and their bitmap is fetched for saving. A locked item
     * instead triggers an ad; once its callback fires, the item is marked unlocked, becomes the
     * target style and a new run starts from imageUrl. The item is then shown by
     * applyChangeAgeResult.
     */
    private fun select(data: HairTypeBean) {
        selectedHairType = data
        if (data.unlock) {
            // This branch shows the URI directly instead of going through Glide, but it still
            // caches a bitmap through loadHairBitmap.
            if (data.name == StringDecoder.decode("")) {
                binding.resultImage.setImageURI(Uri.parse(data.imgUrl))
                loadHairBitmap(data)
            } else {
                Glide.with(this)
                    .load(data.imgUrl)
                    .placeholder(R.drawable.icon_template_item_loading)
                    .into(binding.resultImage)
                loadHairBitmap(data)
            }
        } else {
            templateAdVm.loadAdWithCallback(
                activity = this, adPos = StringDecoder.decode(""),
                showInsertAfter = false, insertAdPos = "", showTip = true,
                tipText = StringDecoder.decode(""), onResult = { success ->
                    data.unlock = true
                    hairAdapter?.notifyDataSetChanged()
                    setTargetHairType(data)
                    startGenerate()
                }
            )
        }
    }

    private fun startRotation(imageView: ImageView) {
        // One full turn every 3000 ms at constant speed, repeated until stopRotation cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, StringDecoder.decode(""), 0f, 360f).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        rotateAnimator?.start()
    }

    private fun stopRotation() {
        // Clearing the reference lets the next showLoading build a fresh animator.
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    /**
     * HairTypeBean.getList() must return at least one item, because index 0 is read right after
     * the adapter is attached.
     */
    private fun initHairList() {
        hairTypes = HairTypeBean.getList()
        hairAdapter = ChangeHairAdapter(hairTypes)
        hairAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = hairAdapter?.getItem(position)
            item?.let { select(it) }
        }
        binding.hairRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.hairRecycler.adapter = hairAdapter

        // Item 0 gets imageUrl before it is selected, so the screen first shows the incoming
        // photo.
        hairTypes[0].imgUrl = imageUrl
        select(hairTypes[0])
    }

    private fun applyChangeAgeResult(changeAgeResultBean: ChangeAgeResultBean) {
        // Only the first item whose hairType equals the target's is updated. For example, with a
        // target hairType of 3, the item with hairType 3 receives the result URL, becomes the
        // adapter's selected position and is shown. If no item matches, nothing changes.
        for (hairType in hairTypes) {
            if (hairType.hairType == targetHairType.hairType) {
                hairType.imgUrl = changeAgeResultBean.imageUrl
                hairAdapter?.setSelectedPosition(hairTypes.indexOf(hairType))
                select(hairType)
                break
            }
        }
    }

    /**
     * Clears the error and completion state, then starts step one; the compressedPath observer
     * continues from there.
     */
    private fun startGenerate() {
        showLoading()
        ViewUtils.hide(binding.errorLayout)
        isGenerationCompleted = false
        changeAgeVm.compressFileToPath(imageUrl)
    }

    private fun createObserver() {
        // Step two: a null or empty path ends in showError; otherwise the compressed file is
        // uploaded.
        changeAgeVm.compressedPath.observe(this) { uploadFilePath ->
            // builds a log message that is not written anywhere
            StringDecoder.decode("")
            StringDecoder.decode("") + uploadFilePath
            if (uploadFilePath.isNullOrEmpty()) {
                showError()
            } else {
                changeAgeVm.upload(uploadFilePath, 0)
            }
        }
        // Step three: only a successful check moves on, sending the uploaded URL with the current
        // target style; null or a failed check shows the error state.
        changeAgeVm.picCheckResult.observe(this) { picCheckResult ->
            if (picCheckResult == null) {
                showError()
            } else if (picCheckResult.success) {
                changeAgeVm.changeAgeWithParams(picCheckResult.imgOssUrl, targetHairType.hairType)
            } else {
                showError()
            }
        }
        // Final step: the flag is set and loading is hidden before the null check, so both
        // outcomes let the user go back.
        changeAgeVm.changeAgeResult.observe(this) { bean ->
            isGenerationCompleted = true
            hideLoading()
            // builds a log message that is not written anywhere
            StringDecoder.decode("")
            StringDecoder.decode("") + bean
            if (bean != null) {
                templateAdVm.loadInsertAd(this, StringDecoder.decode("")) { }
                EventTracker2.track(imagePath, null, StringDecoder.decode(""))
                applyChangeAgeResult(bean)
            } else {
                showError()
            }
        }
    }

    /**
     * Ends a failed run: hides loading, shows a toast and the error layout, and marks the run
     * finished. The listener only records the click, which makes the layout consume taps meant for
     * views beneath it.
     */
    private fun showError() {
        hideLoading()
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
        ViewUtils.show(binding.errorLayout)
        binding.errorLayout.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it); }
        isGenerationCompleted = true
    }

    /**
     * The listener makes the overlay consume taps while the spinner runs.
     */
    private fun showLoading() {
        ViewUtils.show(binding.loadingLayout)
        binding.loadingLayout.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it); }
        startRotation(binding.loadingImage)
    }

    private fun hideLoading() {
        ViewUtils.hide(binding.loadingLayout)
        stopRotation()
    }

    /**
     * Places the 32 dp close button in the top-start corner, pushed down by the status bar height
     * and 8 dp in from the start edge.
     */
    private fun layoutCloseButton() {
        val params = ConstraintLayout.LayoutParams(
            SizeUtils.dp2px(32f), SizeUtils.dp2px(32f)
        )
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        val top = StatusBarHelper.getStatusBarHeight(resources)
        params.setMargins(SizeUtils.dp2px(8f), top, 0, 0)
        binding.closeButton.layoutParams = params
    }

    private fun saveImage() {
        saveSelectedBitmap()
    }

    /**
     * Does nothing when no item is selected or its bitmap has not finished loading yet.
     */
    private fun saveSelectedBitmap() {
        selectedHairType?.let {
            val bitmap = bitmapCache[it.name]
            if (bitmap != null) {
                saveBitmapToAlbum(bitmap)
            }
        }
    }

    /**
     * Skips the request when this name already holds a bitmap from the same URL; otherwise the new
     * bitmap overwrites that name's entry. Entries are only written in onResourceReady, so a
     * failed load keeps the old ones.
     */
    private fun loadHairBitmap(hairType: HairTypeBean) {
        val url = hairType.imgUrl
        if (loadedMap.containsKey(hairType.name) && loadedMap[hairType.name] == url) {
            return
        }
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    bitmapCache[hairType.name] = resource
                    loadedMap[hairType.name] = url
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    fun setTargetHairType(type: HairTypeBean) {
        this.targetHairType = type
    }

    /**
     * Writes a JPEG at quality 90, named by the current millisecond time, into a folder under
     * externalCacheDir. It then copies the file into MediaStore and broadcasts its file URI. Any
     * exception along the way shows a toast and prints the trace, and the tracking calls after it
     * are skipped.
     */
    private fun saveBitmapToAlbum(bitmap: Bitmap) {
        val folder = File(externalCacheDir, StringDecoder.decode(""))
        if (!folder.exists()) {
            folder.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + StringDecoder.decode("")
        val file = File(folder, fileName)
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            MediaStore.Images.Media.insertImage(
                contentResolver, file.absolutePath, fileName, null
            )
            sendBroadcast(Intent(StringDecoder.decode(""), Uri.fromFile(File(file.path))))
            ToastUtils.showLong(StringDecoder.decode(""))
            EventTracker2.track(imagePath, null, StringDecoder.decode(""))
            Analytics.track(StringDecoder.decode(""))
        } catch (e: Exception) {
            ToastUtils.showLong(StringDecoder.decode(""))
            e.printStackTrace()
        }
    }
}
