/*
 * Fills the route arguments of FIxPictureUploadActivity: inject reads two string extras from the
 * activity's intent into imageUrl and templateId. Each field keeps its current value when the
 * intent has no extras or lacks that key. It also looks up ARouter's SerializationService.
 */
package com.eltaria.aiface.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `FIxPictureUploadActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val tempTarget = `object` as FIxPictureUploadActivity
        tempTarget.imageUrl = if (tempTarget.intent.getExtras() == null) tempTarget.imageUrl
        else tempTarget.intent.extras!!.getString(StringDecoder.decode(""), tempTarget.imageUrl)
        tempTarget.templateId = if (tempTarget.intent.getExtras() == null) tempTarget.templateId
        else tempTarget.intent.extras!!.getString(StringDecoder.decode(""), tempTarget.templateId)
    }
}
