/*
 * Copies FaceUploadActivity's launch extras into its fields; a missing extra, or a templatePreview
 * of another class, leaves the field unchanged.
 */
package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.bean.AIFaceTemplatePreview

class `FaceUploadActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FaceUploadActivity
        // getStringExtra gives null when the extra is absent, and the elvis keeps the old value.
        substitute.picUrl = substitute.intent.getStringExtra("picUrl") ?: substitute.picUrl
        // The field's current value serves as the default, so an absent flag changes nothing.
        substitute.isTemplateMode = substitute.intent.getBooleanExtra("isTemplateMode", substitute.isTemplateMode)
        substitute.templatePreview =
            substitute.intent.getSerializableExtra("templatePreview") as? AIFaceTemplatePreview ?: substitute.templatePreview
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
