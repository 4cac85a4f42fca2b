/*
 * Shows a wallpaper preview screen opened through an ARouter route and applies its media as a
 * wallpaper when the user asks. The autowired fields hold the route's extras and drive both steps.
 * In image mode, initView loads mediaUrl with Glide into the preview behind a loading view; in
 * video mode it loads nothing. Tapping the set button shows the loading view and passes a
 * ThemeData built from the fields to WallpaperSettingHelper. The helper's result callback then
 * hides the loading view on the UI thread.
 */
package com.eltaria.callmodule.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ThreadUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.ActivityWallpaperDetailBinding
import com.eltaria.callmodule.helper.WallpaperSettingHelper
import kotlin.jvm.JvmField
import unnamed.StringDecoder
import unnamed.ViewUtils

/**
 * 壁紙詳情頁
 * 支援圖片/視頻預覽和應用桌布
 */
@Route(path = "/fakepage/WallpaperDetailActivity")
class WallpaperDetailActivity : AbstractActivity<ActivityWallpaperDetailBinding>() {

    /**
     * Chooses image or video handling, both for the preview and for how buildThemeData fills
     * ThemeData; stays false when the extra is absent.
     */
    @Autowired
    @JvmField
    var isVideo: Boolean = false

    /**
     * Stays 0 when no extra is given, and becomes ThemeData.id as a decimal string.
     */
    @Autowired
    @JvmField
    var themeId: Long = 0

    @Autowired
    @JvmField
    var title: String = StringDecoder.decode("")

    @Autowired
    @JvmField
    var mediaUrl: String = StringDecoder.decode("")

    @Autowired
    @JvmField
    var coverUrl: String = StringDecoder.decode("")

    /**
     * The helper and its callback are created lazily on the first applyWallpaper call.
     */
    val wallpaperSettingHelper by lazy {
        WallpaperSettingHelper().apply {
            setResultCallback { success ->
                ThreadUtils.runOnUiThread {
                    if (success) ToastUtils.showLong(StringDecoder.decode(""))
                    // The loading view is hidden on success and failure alike.
                    ViewUtils.hide(binding.loadingView)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWallpaperDetailBinding {
        return ActivityWallpaperDetailBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnSetWallpaper.setOnClickListener { applyWallpaper() }

        // 圖片模式：顯示預覽圖
        if (!isVideo) {
            // The loading view is shown before the Glide request; both onResourceReady and
            // onLoadFailed hide it.
            binding.loadingView.show(StringDecoder.decode(""))

            // Glide.with(this) ties the request to this activity's lifecycle.
            Glide.with(this)
                .asBitmap()
                .load(mediaUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomViewTarget<View, Bitmap>(binding.ivPreview) {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.ivPreview.setImageBitmap(bitmap)
                        binding.loadingView.hide()
                    }

                    override fun onLoadFailed(drawable: Drawable?) {
                        binding.loadingView.hide()
                    }

                    override fun onResourceCleared(drawable: Drawable?) {}
                })
        }
    }

    override fun initData() {}

    /**
     * The loading view stays visible until the helper's result callback hides it.
     */
    fun applyWallpaper() {
        binding.loadingView.show(StringDecoder.decode(""))
        wallpaperSettingHelper.setWallpaper(
            this,
            lifecycleScope,
            "",
            buildThemeData(),
            isVideo
        )
    }

    /**
     * The type is fixed at 2 and isTheme is true. For example, themeId 42 gives id "42". In image
     * mode, mediaUrl also serves as detailCoverUrl and coverUrl goes unused.
     */
    fun buildThemeData(): ThemeData {
        return ThemeData().apply {
            id = themeId.toString()
            isTheme = true
            // The qualifier is needed because inside apply a bare title would resolve to
            // ThemeData's own property.
            this.title = this@WallpaperDetailActivity.title
            type = 2
            if (isVideo) {
                videoUrl = mediaUrl
                detailCoverUrl = coverUrl
            } else {
                detailCoverUrl = mediaUrl
            }
        }
    }
}
