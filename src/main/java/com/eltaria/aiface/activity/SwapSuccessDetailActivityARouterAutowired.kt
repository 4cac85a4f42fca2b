package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.eltaria.aiface.bean.AIFaceTemplatePreview

/** Puts the Intent's extras into the @Autowired fields (named as the fields, as ARouter's compiler names them). */
class `SwapSuccessDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as SwapSuccessDetailActivity
        substitute.templatePreview =
            substitute.intent.getSerializableExtra("templatePreview") as? AIFaceTemplatePreview ?: substitute.templatePreview
        substitute.sourceType = substitute.intent.getIntExtra("sourceType", substitute.sourceType)
    }
}
