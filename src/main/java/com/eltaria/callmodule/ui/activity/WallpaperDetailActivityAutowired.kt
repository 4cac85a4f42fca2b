/*
 * Copies the intent extras into WallpaperDetailActivity's autowired fields as ARouter's ISyringe
 * injector. Each field passes its current value as the default, so a missing extra leaves the
 * field's initial value in place.
 */
package com.eltaria.callmodule.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `WallpaperDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or not a WallpaperDetailActivity.
        val activity = target as WallpaperDetailActivity
        activity.isVideo = activity.intent.getBooleanExtra(StringDecoder.decode(""), activity.isVideo)
        activity.themeId = activity.intent.getLongExtra(StringDecoder.decode(""), activity.themeId)
        // The strings are read from the extras Bundle, which is null when the intent carries no
        // extras. Bundle.getString falls back to the default when the key is missing or mapped to
        // null, so these fields never become null.
        activity.title = if (activity.intent.extras == null) activity.title
        else activity.intent.extras!!.getString(StringDecoder.decode(""), activity.title)
        activity.mediaUrl = if (activity.intent.extras == null) activity.mediaUrl
        else activity.intent.extras!!.getString(StringDecoder.decode(""), activity.mediaUrl)
        activity.coverUrl = if (activity.intent.extras == null) activity.coverUrl
        else activity.intent.extras!!.getString(StringDecoder.decode(""), activity.coverUrl)
    }
}
