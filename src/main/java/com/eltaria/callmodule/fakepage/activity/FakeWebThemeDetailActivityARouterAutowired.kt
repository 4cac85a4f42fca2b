/*
 * Fills FakeWebThemeDetailActivity's seven autowired fields from its intent, passing each field's
 * current value as the fallback so missing extras keep the declared defaults. Long and Int fields
 * use the intent's typed getters directly, while String fields go through the extras Bundle.
 */
package com.eltaria.callmodule.fakepage.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `FakeWebThemeDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: FakeWebThemeDetailActivity = target as FakeWebThemeDetailActivity
        // Bundle's typed getters return the default on a type mismatch, e.g. an id sent as an Int
        // leaves themeId at -1.
        substitute.themeId =
            substitute.intent.getLongExtra(StringDecoder.decode(""), substitute.themeId)
        // intent.extras is null when the intent carries no extras, so the check keeps the !! from
        // throwing; getString then returns the current title when the key is absent.
        substitute.title =
            if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString(
                StringDecoder.decode(""), substitute.title
            )
        substitute.videoUrl =
            if (substitute.intent.extras == null) substitute.videoUrl else substitute.intent.extras!!.getString(
                StringDecoder.decode(""), substitute.videoUrl
            )
        substitute.detailCoverUrl =
            if (substitute.intent.extras == null) substitute.detailCoverUrl else substitute.intent.extras!!.getString(
                StringDecoder.decode(""), substitute.detailCoverUrl
            )
        substitute.extraInfo =
            if (substitute.intent.extras == null) substitute.extraInfo else substitute.intent.extras!!.getString(
                StringDecoder.decode(""), substitute.extraInfo
            )
        // Without these extras the size stays at the declared 264 and 52.
        substitute.contentWidth =
            substitute.intent.getIntExtra(StringDecoder.decode(""), substitute.contentWidth)
        substitute.contentHeight =
            substitute.intent.getIntExtra(StringDecoder.decode(""), substitute.contentHeight)
    }
}
