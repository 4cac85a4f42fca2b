/*
 * Shows the user's photo next to a grid of alternative pictures, runs the photo through a chain of
 * compress, check and restyle steps, and saves the chosen picture to the gallery. initView builds
 * the screen and grid, then calls startFixing. startFixing shows a spinning loader and asks
 * ChangeAgeVM to compress imageUrl. The compressedPath, picCheckResult and changeAgeResult
 * observers each trigger the next step or call showError, and the final image goes into the grid
 * entry whose id matches afterPicture. Each picture that is shown is also loaded as a Bitmap into
 * bitmapCache, keyed by name, and saveImage writes that Bitmap out.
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
import com.eltaria.aiface.databinding.ActivityFixPictureUploadBinding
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
import unnamed.hide
import unnamed.show

@Route(path = "/aiface/FIxPictureUploadActivity")
class FIxPictureUploadActivity : AbstractActivity<ActivityFixPictureUploadBinding>() {
    private val templateAdViewModel: TemplateAdViewModel by viewModels()
    private val changeAgeVM: ChangeAgeVM by viewModels()
    /**
     * Stays null until initPictures creates it, so calls on it are null-safe.
     */
    private var pictureAdapter: FixPictureAdapter? = null
    /**
     * Holds the running loader spin so that stopRotation can cancel it.
     */
    private var spinAnimator: ObjectAnimator? = null
    /**
     * Stays false while a generation chain is running. onBackPressed ignores back until a result
     * or an error sets it to true.
     */
    private var isGenerationCompleted = false
    /**
     * Set to the last picture passed to showPicture, even a locked one. saveSelectedBitmap reads
     * it to pick the Bitmap to save.
     */
    private var selectedPicture: PictureBean? = null

    /**
     * ARouter injects this value from the launching intent, and onActivityResult replaces it when
     * the user picks a new photo. Every startFixing compresses this path.
     */
    @JvmField
    @Autowired
    var imageUrl: String = ""

    /**
     * Sent with the result and save events through EventTracker2.report.
     */
    @JvmField
    @Autowired
    var templateId: String = StringDecoder.decode("")
    /**
     * Its id goes with the upload, and the grid entry with the same id receives the result. It
     * starts as id 101, unlocked, and is replaced by any locked picture the user unlocks. If no
     * grid entry has its id, updateAfterPicture does nothing.
     */
    private var afterPicture: PictureBean = PictureBean(
        101,
        R.drawable.fix_picture_after_image,
        StringDecoder.decode(""),
        true
    )
    /**
     * Index 0 serves as the user's own photo: initPictures and onActivityResult write imageUrl
     * into it.
     */
    private var pictureList: ArrayList<PictureBean> = ArrayList()
    private val bitmapCache: HashMap<String, Bitmap> = HashMap()
    /**
     * Stores, for each picture name, the url whose Bitmap is currently in bitmapCache. loadBitmap
     * compares against it to skip repeat loads.
     */
    private val bitmapLoaded: HashMap<String, String?> = HashMap()

    override fun initData() {

    }

    /**
     * Back does nothing while a generation is running. After a result or an error, it logs an
     * event when AdSwitch is on and then closes the screen.
     */
    override fun onBackPressed() {
        if (isGenerationCompleted) {
            if (AdSwitch.isEnabled()) {
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            super.onBackPressed()
        }
    }

    /**
     * The grid is built before any result can arrive, because updateAfterPicture searches
     * pictureList. The observers are attached, and then the first run starts on the photo passed
     * in.
     */
    override fun initView() {
        StringDecoder.decode("")
        StringDecoder.decode("") + afterPicture.name
        StatusBarHelper.setStatusBar(this, true)
        layoutCloseButton()
        initPictures()
        // Close按钮
        binding.closeButton.setOnClickListener {
            if (AdSwitch.isEnabled()) {
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            finish()
        }
        // Save按钮
        binding.saveButton.setOnClickListener {
            saveImage()
        }
        binding.pickPhotoButton.setOnClickListener {
            // Request code 22 comes back through onActivityResult to PhotoPicker.handleResult.
            PhotoPicker.pickImage(this, this, 22)
        }
        observeViewModel()
        startFixing()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityFixPictureUploadBinding {
        return ActivityFixPictureUploadBinding.inflate(inflater)
    }

    /**
     * A successful pick replaces the first grid entry, shows it and starts a new generation. A
     * failed pick only shows a toast and leaves the current state as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPicker.handleResult(
            this,
            this,
            requestCode,
            resultCode,
            data
        ) { success, imageUrl ->
            if (success) {
                this.imageUrl = imageUrl
                pictureList[0].imgUrl = imageUrl
                showPicture(pictureList[0])
                startFixing()
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The grid has two vertical columns. A tap goes through showPicture, which either displays the
     * entry or starts the ad unlock for a locked one.
     */
    private fun initPictures() {
        pictureList = PictureBean.getList()
        pictureAdapter = FixPictureAdapter(pictureList).apply {
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let {
                    showPicture(it)
                }
            }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = pictureAdapter
        pictureList[0].imgUrl = imageUrl
        showPicture(pictureList[0])
    }

    /**
     * Pins a 32dp close button to the parent's top-left corner, with an 8dp left margin and a top
     * margin equal to the status bar height.
     */
    private fun layoutCloseButton() {
        val layoutParams = ConstraintLayout.LayoutParams(
            SizeUtils.dp2px(32f),
            SizeUtils.dp2px(32f)
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = SizeUtils.dp2px(8f)
            topMargin = StatusBarHelper.getStatusBarHeight(resources)
        }
        binding.closeButton.layoutParams = layoutParams
    }

    /**
     * Shows the loader, hides any earlier error and clears the completed flag, then compresses.
     * The result arrives through compressedPath. This runs at start, after a new photo is picked
     * and after an unlock.
     */
    private fun startFixing() {
        setupLoading()
        binding.errorLayout.hide()
        isGenerationCompleted = false
        changeAgeVM.compressFileToPath(imageUrl)
    }

    private fun setupLoading() {
        binding.loadingLayout.show()
        // A clickable overlay consumes taps, so the controls underneath can't be used while
        // loading.
        binding.loadingLayout.setOnClickListener {}
        startRotation(binding.loadingIcon)
    }

    /**
     * The view makes one turn every 3000 ms at constant speed and repeats until stopRotation
     * cancels it.
     */
    private fun startRotation(view: ImageView) {
        // 创建 ObjectAnimator
        spinAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0f, 360f).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        spinAnimator?.start()
    }

    private fun hideLoading() {
        binding.loadingLayout.hide()
        stopRotation()
    }

    /**
     * Stops loading and shows the error overlay, which also consumes taps. It then marks
     * generation complete so that back works again.
     */
    private fun showError() {
        hideLoading()
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
        binding.errorLayout.show()
        binding.errorLayout.setOnClickListener {}
        isGenerationCompleted = true
    }

    /**
     * An empty compressed path, a null or unsuccessful check, or a null result each end in
     * showError. A successful check passes its imgOssUrl to the restyle step.
     */
    private fun observeViewModel() {
        changeAgeVM.compressedPath.observe(this) { path ->
            StringDecoder.decode("")
            StringDecoder.decode("") + path
            if (path.isNullOrEmpty()) {
                showError()
            } else {
                // Uploads with the id of the current afterPicture, which tells the chain which
                // grid slot the result is for.
                changeAgeVM.upload(path, afterPicture.id)
            }
        }
        changeAgeVM.picCheckResult.observe(this) { result ->
            if (result == null) {
                showError()
            } else if (result.success) {
                changeAgeVM.changeAgeByStyle(result.imgOssUrl)
            } else {
                showError()
            }
        }
        // Completion is set before the null check, so back is allowed whether or not a result
        // arrived. A non-null result also loads an ad and sends a report before it is shown.
        changeAgeVM.changeAgeResult.observe(this) { ageResult ->
            isGenerationCompleted = true
            hideLoading()
            StringDecoder.decode("")
            StringDecoder.decode("") + ageResult
            if (ageResult != null) {
                templateAdViewModel.loadInsertAd(this, StringDecoder.decode("")) {}
                EventTracker2.report(templateId, null, StringDecoder.decode(""))
                updateAfterPicture(ageResult)
            } else {
                showError()
            }
        }
    }

    /**
     * Looks up the grid's own object by id, so the adapter's entry gets the new url. It then
     * selects that position and displays it, and loadBitmap reloads because the url has changed.
     */
    private fun updateAfterPicture(result: ChangeAgeResultBean) {
        val targetPicture = pictureList.firstOrNull { it.id == afterPicture.id } ?: return
        targetPicture.imgUrl = result.imageUrl
        pictureAdapter?.apply {
            setSelectedPosition(pictureList.indexOf(targetPicture))
        }
        showPicture(targetPicture)
    }

    private fun stopRotation() {
        spinAnimator?.cancel()
        spinAnimator = null
    }

    /**
     * For an unlocked picture, an entry with one particular name is shown from its Uri with
     * setImageURI, and any other entry is shown through Glide with a placeholder. Both cases cache
     * a Bitmap. A locked picture shows an ad instead.
     */
    private fun showPicture(pictureBean: PictureBean) {
        selectedPicture = pictureBean
        if (pictureBean.unlock) {
            if (pictureBean.name == StringDecoder.decode("")) {
                binding.pictureView.setImageURI(Uri.parse(pictureBean.imgUrl))
                loadBitmap(pictureBean)
            } else {
                Glide.with(this)
                    .load(pictureBean.imgUrl)
                    .placeholder(R.drawable.icon_template_item_loading)
                    .into(binding.pictureView)
                loadBitmap(pictureBean)
            }
        } else {
            templateAdViewModel.loadAdWithCallback(
                this, StringDecoder.decode(""), false, "", true,
                StringDecoder.decode(""),
                {
                    // After the ad, the entry is unlocked and becomes the afterPicture target
                    // before the rerun, so the next upload carries its id and the result fills its
                    // slot.
                    pictureBean.unlock = true
                    pictureAdapter?.notifyDataSetChanged()
                    setAfterPicture(pictureBean)
                    startFixing()
                }
            )
        }
    }

    fun setAfterPicture(pictureBean: PictureBean) {
        afterPicture = pictureBean
    }

    /**
     * Example: showing "A" with url u1 caches it. Showing "A" again with u1 returns early. After
     * u2 is written into "A", the url no longer matches, so the Bitmap is reloaded and overwrites
     * the cached one. Pictures that share a name share one cache slot.
     */
    private fun loadBitmap(pictureBean: PictureBean) {
        val url = pictureBean.imgUrl
        val isLoaded = bitmapLoaded.containsKey(pictureBean.name) && bitmapLoaded[pictureBean.name] == url
        if (isLoaded) {
            return
        }
        Glide.with(this).asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // This method is called when the resource is ready
                    bitmapCache[pictureBean.name] = resource
                    bitmapLoaded[pictureBean.name] = url
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun saveImage() {
        saveSelectedBitmap()
    }

    /**
     * Saves nothing if no picture is selected or its Bitmap hasn't finished loading yet.
     */
    private fun saveSelectedBitmap() {
        selectedPicture?.let { pictureBean ->
            val bitmap = bitmapCache[pictureBean.name]
            if (bitmap != null) {
                saveBitmapToFile(bitmap)
            }
        }
    }

    /**
     * Writes a quality-90 JPEG, named after the current time in milliseconds, to a folder under
     * externalCacheDir. It copies the file into MediaStore, broadcasts its file Uri, then shows a
     * toast and logs. Any exception shows a different toast and skips the success reports.
     */
    private fun saveBitmapToFile(bitmap: Bitmap) {
        val folder = File(externalCacheDir, StringDecoder.decode(""))
        if (!folder.exists()) {
            folder.mkdir()
        }
        val name = "${System.currentTimeMillis()}${StringDecoder.decode("")}"
        val file = File(folder, name)
        try {
            // use closes the stream even when compress fails. The file must be complete before
            // insertImage reads it by path.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                outputStream.flush()
            }
            MediaStore.Images.Media.insertImage(
                contentResolver,
                file.absolutePath,
                name,
                null
            )
            val intentBroadcast = Intent(StringDecoder.decode(""), Uri.fromFile(File(file.path)))
            sendBroadcast(intentBroadcast)
            ToastUtils.showLong(StringDecoder.decode(""))
            EventTracker2.report(templateId, null, StringDecoder.decode(""))
            Analytics.track(StringDecoder.decode(""))
        } catch (e: Exception) {
            ToastUtils.showLong(StringDecoder.decode(""))
            e.printStackTrace()
        }
    }
}
