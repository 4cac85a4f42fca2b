/*
 * Copies FaceSwapActivity's launch extras into its fields; each field keeps its current value when
 * its extra is absent or of another type.
 */
package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.bean.AIFaceTemplatePreview

class `FaceSwapActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    @Suppress("UNCHECKED_CAST")
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FaceSwapActivity
        // as? checks only that the extra is an ArrayList, so the element type is not verified.
        substitute.imagePaths =
            substitute.intent.getSerializableExtra("imagePaths") as? ArrayList<String> ?: substitute.imagePaths
        substitute.templatePreview =
            substitute.intent.getSerializableExtra("templatePreview") as? AIFaceTemplatePreview ?: substitute.templatePreview
        // An absent swapType leaves the field as it was, because its current value is passed as
        // the default.
        substitute.swapType = substitute.intent.getIntExtra("swapType", substitute.swapType)
        substitute.fromPage = substitute.intent.getStringExtra("fromPage") ?: substitute.fromPage
    }
}
