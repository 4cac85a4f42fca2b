// Stand-in for the maker's ad SDK (com.xiang.yun, not served): the ad module's service, with the app's key and secret
// at the ad platform; this build has none.
package com.xiang.yun.common.base.services

interface IModuleSceneAdService {
    val ak: String?
    val sk: String?
}

object SceneAdModule : IModuleSceneAdService {
    override val ak: String? = null
    override val sk: String? = null
}
