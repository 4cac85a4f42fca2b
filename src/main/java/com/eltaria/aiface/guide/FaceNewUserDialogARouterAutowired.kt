package com.eltaria.aiface.guide

import com.alibaba.android.arouter.facade.template.ISyringe

/** Puts the Intent's extras into the @Autowired fields (named as the fields, as ARouter's compiler names them). */
class `FaceNewUserDialog$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as FaceNewUserDialog
        substitute.mode = substitute.intent.getIntExtra("mode", substitute.mode)
    }
}
