/*
 * Copies the "type" int extra from the launching intent into ShengxinCombineActivity.type, keeping
 * the field's current value when the extra is missing; any other target type makes the cast throw.
 */
package com.dalvebex.effects167015

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ShengxinCombineActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: ShengxinCombineActivity = target as ShengxinCombineActivity
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
  }
}
