package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** Puts the Intent's extras into the @Autowired fields (named as the fields, as ARouter's compiler names them). */
class `FragmentContainerActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as FragmentContainerActivity
        substitute.pageType = substitute.intent.extras?.getString("pageType", substitute.pageType) ?: substitute.pageType
        substitute.templateName =
            substitute.intent.extras?.getString("templateName", substitute.templateName) ?: substitute.templateName
    }
}
