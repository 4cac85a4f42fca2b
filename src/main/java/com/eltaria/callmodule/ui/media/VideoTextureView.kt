package com.eltaria.callmodule.ui.media

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import kotlin.math.max

/** The surface of the video player: fills its bounds with the video, cropping what overflows. */
class VideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) return
        val widthScale = 1f * width / videoWidth
        val heightScale = 1f * height / videoHeight
        val scale = max(widthScale, heightScale)
        scaleX = scale / widthScale
        scaleY = scale / heightScale
    }
}
