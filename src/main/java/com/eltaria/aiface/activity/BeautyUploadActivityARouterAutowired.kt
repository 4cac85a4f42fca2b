package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** Puts the Intent's extras into the @Autowired fields (named as the fields, as ARouter's compiler names them). */
class `BeautyUploadActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as BeautyUploadActivity
        substitute.uploadedImageUrl =
            substitute.intent.extras?.getString("uploadedImageUrl", substitute.uploadedImageUrl) ?: substitute.uploadedImageUrl
        substitute.imagePath = substitute.intent.extras?.getString("imagePath", substitute.imagePath) ?: substitute.imagePath
    }
}
