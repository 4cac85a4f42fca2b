/*
 * Shows a picture chosen elsewhere over one of six template backgrounds and lets the user save the
 * combined view as a JPEG to the gallery. The caller stores the picture's Uri through the
 * companion setter before starting the screen, and the routed type value picks the template.
 * initData builds the template list, loads both images with Glide and, once the foreground view is
 * laid out, sizes and shifts it by that template's values. The download button asks for storage
 * permission, then snapshots the image container and writes it to disk and to the media store.
 */
package com.dalvebex.effects167015

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dalvebex.effects167015.databinding.ShengxinActivityCombineBinding

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.JvmField

import unnamed.PermissionHelper2
import unnamed.StatusBarHelper

@Route(path = "/167015/CombineActivity")
class ShengxinCombineActivity : AbstractActivity<ShengxinActivityCombineBinding>() {


    /**
     * Template index set from the "type" intent extra by the router's injector; it stays 0 when
     * the extra is absent.
     */
    @Autowired
    @JvmField
    var type: Int = 0

    /**
     * Filled by initImageParams in template order, so a list index equals a type value.
     */
    private val params = ArrayList<ImageParams>()


    companion object {

        // Must be called before this screen opens; the Uri lives in the companion, so every
        // instance shares it and it outlives the screen.
        fun setSelectedUri(uri: Uri?) {
            selectedUri = uri
        }

        private var selectedUri: Uri? = null
    }

    override fun inflateBinding(inflater: LayoutInflater): ShengxinActivityCombineBinding {
        return ShengxinActivityCombineBinding.inflate(inflater)
    }

    /**
     * initImageParams must run first because the lookup indexes params; a type outside 0..5 falls
     * back to the first template, so type 6 or -1 both pick params[0]. Sizing runs inside post so
     * it happens after the view is attached and its parent's layout params exist.
     */
    override fun initData() {
        initImageParams()
        // 获取当前选中的模板，默认第一个
        val selected = if (type in params.indices) params[type] else params[0]
        // 设置背景模板图片
        Glide.with(this).load(selected.url).into(binding.ivBg)
        // 显示用户选中的合成图
        selectedUri?.let {
            // With no Uri set, the foreground view is left unloaded and a saved image shows only
            // the template.
            Glide.with(this).load(it).into(binding.ivFg)
        }
        // 应用模板参数到合成图 ImageView 上
        binding.ivFg.post { applyImageParams(selected) }
    }


    override fun initView() {
        // 设置状态栏样式
        StatusBarHelper.setLightMode(this, false)

        // Back and reselect both only finish the screen; neither clears the stored Uri.
        binding.ivBack.setOnClickListener { onBackClick(it) }
        // The click is tracked at once, while saving waits for the permission result.
        binding.tvDownload.setOnClickListener { onDownloadClick(it)
        }
        binding.tvReselect.setOnClickListener { onReselectClick(it) }
    }

    // 关闭页面并上报点击
    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 申请存储权限后保存图片，并上报点击
    @SensorsDataInstrumented
    private fun onDownloadClick(view: View) {
        requestStoragePermission()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 关闭页面并上报点击
    @SensorsDataInstrumented
    private fun onReselectClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 初始化模板参数（图片地址、尺寸、偏移）
    private fun initImageParams() {
        // Pixel sizes come from dimen resources, so they scale with screen density; templates 1
        // and 2 share the same size and offset, later ones use other offsets, and template 5 is
        // shorter.
        params.addAll(listOf(
            // 模版1
            ImageParams(
                url = "https://cdn.example/web_static_assets/androidApp/167015/rc-upload-1712647109891-11/shengxin_icon_template_new_0.png",
                width = resources.getDimensionPixelOffset(R.dimen.base_dp_240),
                height = resources.getDimensionPixelOffset(R.dimen.base_dp_330),
                offsetY = resources.getDimensionPixelOffset(R.dimen.base_dp_65)
            ),
            // 模版2
            ImageParams(
                url = "https://cdn.example/web_static_assets/androidApp/167015/rc-upload-1712647109891-14/shengxin_icon_template_new_1.png",
                width = resources.getDimensionPixelOffset(R.dimen.base_dp_240),
                height = resources.getDimensionPixelOffset(R.dimen.base_dp_330),
                offsetY = resources.getDimensionPixelOffset(R.dimen.base_dp_65)
            ),
            // 模版3
            ImageParams(
                url = "https://cdn.example/web_static_assets/androidApp/167015/rc-upload-1712647109891-20/shengxin_icon_template_new_2.png",
                width = resources.getDimensionPixelOffset(R.dimen.base_dp_240),
                height = resources.getDimensionPixelOffset(R.dimen.base_dp_330),
                offsetY = resources.getDimensionPixelOffset(R.dimen.base_dp_90)
            ),
            // 模版4
            ImageParams(
                url = "https://cdn.example/web_static_assets/androidApp/167015/rc-upload-1712647109891-19/shengxin_icon_template_new_3.png",
                width = resources.getDimensionPixelOffset(R.dimen.base_dp_240),
                height = resources.getDimensionPixelOffset(R.dimen.base_dp_330),
                offsetY = resources.getDimensionPixelOffset(R.dimen.base_dp_150)
            ),
            // 模版5
            ImageParams(
                url = "https://cdn.example/web_static_assets/androidApp/167015/rc-upload-1712647109891-18/shengxin_icon_template_new_4.png",
                width = resources.getDimensionPixelOffset(R.dimen.base_dp_240),
                height = resources.getDimensionPixelOffset(R.dimen.base_dp_320),
                offsetY = resources.getDimensionPixelOffset(R.dimen.base_dp_90)
            ),
            // 模版6
            ImageParams(
                url = "https://cdn.example/web_static_assets/androidApp/167015/rc-upload-1712647109891-17/shengxin_icon_template_new_5.png",
                width = resources.getDimensionPixelOffset(R.dimen.base_dp_240),
                height = resources.getDimensionPixelOffset(R.dimen.base_dp_330),
                offsetY = resources.getDimensionPixelOffset(R.dimen.base_dp_95)
            )))
    }

    // 模板参数类：包含图片资源与对应的尺寸、偏移
    class ImageParams(
        val url: String,
        val width: Int,
        val height: Int,
        val offsetY: Int
    )

    // 应用模板参数到合成图 ImageView 上
    private fun applyImageParams(params: ImageParams) {
        /**
         * Changes apply only when the foreground sits in a FrameLayout; otherwise it keeps its
         * layout sizes. Here params is the method argument, shadowing the list field.
         */
        val lp = binding.ivFg.layoutParams
        if (lp is FrameLayout.LayoutParams) {
            lp.topMargin = params.offsetY
            lp.width = params.width
            lp.height = params.height
            // Reassigning layoutParams requests a new layout so the margin and size take effect.
            binding.ivFg.layoutParams = lp
        }
    }

    /**
     * Only onGranted is handled, so a denied request saves nothing and shows no message.
     */
    private fun requestStoragePermission() {
        PermissionHelper2.request(
            this,
            "<b>存储权限使用说明</b><br>用于存储图片到相册",
            "shengxin_storage_permission",
            object : PermissionHelper2.PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    captureLayout()
                }
            }
        )
    }

    // 将绘制缓存转为 Bitmap 并保存图片
    private fun captureLayout() {
        // Snapshots flImg, the container holding both images, so the saved file is the composite
        // as drawn on screen.
        binding.flImg.apply {
            isDrawingCacheEnabled = true
            buildDrawingCache()
            // A null drawing cache means nothing is saved and no toast appears.
            drawingCache?.let { bitmap ->
                val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                // The copy is made before destroyDrawingCache because destroying the cache
                // recycles the bitmap it returned.
                destroyDrawingCache()
                isDrawingCacheEnabled = false
                // A failed copy skips saving silently.
                copy?.let { saveBitmap(it) }
            }
        }
    }

    // 保存 Bitmap 到本地相册
    private fun saveBitmap(bitmap: Bitmap) {
        // Files go under the app's external cache; mkdir creates only this last folder level.
        val dir = File(externalCacheDir, "image")
        if (!dir.exists()) dir.mkdir()

        // A millisecond timestamp keeps names distinct between saves.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val file = File(dir, fileName)

        try {
            // use closes the stream even if compress throws; JPEG at quality 90 drops any
            // transparency.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            // insertImage adds a gallery copy; the cache file stays on disk.
            MediaStore.Images.Media.insertImage(
                contentResolver,
                file.absolutePath,
                fileName,
                null
            )
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            ToastUtils.showLong("下载成功")
        } catch (e: Exception) {
            ToastUtils.showLong("下载失败")
            e.printStackTrace()
        }
    }

}
