/*
 * Copies intent extras into FakeVirtualInCallActivity's autowired fields, passing each field's
 * current value as the default, so a missing extra leaves the declared value (false or -1). The
 * keys come from StringDecoder.decode.
 */
package com.eltaria.callmodule.fakepage.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `FakeVirtualInCallActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is any other type.
        val substitute: FakeVirtualInCallActivity = target as FakeVirtualInCallActivity
        substitute.showBackButton =
            substitute.intent.getBooleanExtra(
                StringDecoder.decode(""),
                substitute.showBackButton
            )
        // getIntExtra returns the default for an absent key or a value stored under another type,
        // so backgroundResId then stays -1.
        substitute.backgroundResId =
            substitute.intent.getIntExtra(StringDecoder.decode(""), substitute.backgroundResId)
        substitute.avatarResId =
            substitute.intent.getIntExtra(StringDecoder.decode(""), substitute.avatarResId)
        substitute.isVideoCall =
            substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.isVideoCall)
    }
}
