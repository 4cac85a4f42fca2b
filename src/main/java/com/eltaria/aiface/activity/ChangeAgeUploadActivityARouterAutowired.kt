/*
 * Implements ARouter's ISyringe so that inject copies a string extra from the launching intent
 * into ChangeAgeUploadActivity.imageUrl.
 */
package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import unnamed.StringDecoder

/** 将Intent参数注入到@Autowired字段 */
class `ChangeAgeUploadActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is any other class.
        val substitute = target as ChangeAgeUploadActivity
        // If the extras or the key are missing, the current imageUrl is kept.
        substitute.imageUrl = substitute.intent.extras?.getString(StringDecoder.decode(""), substitute.imageUrl)
            ?: substitute.imageUrl
    }
}
