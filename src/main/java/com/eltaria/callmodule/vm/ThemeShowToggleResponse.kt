package com.eltaria.callmodule.vm

import com.alibaba.fastjson.JSONObject
import com.blizzard.tool.network.response.IResponse
import unnamed.FeatureToggle
import unnamed.StringDecoder

class ThemeShowToggleResponse : IResponse<JSONObject> {
    override fun onSuccess(t: JSONObject?) {
        val firstToggle = t?.getInteger(
            StringDecoder.decode("")
        )
        val secondToggle = t?.getInteger(
            StringDecoder.decode("")
        )
        FeatureToggle.save(
            StringDecoder.decode(""),
            secondToggle
        )
        FeatureToggle.save(
            StringDecoder.decode(""),
            firstToggle
        )
    }

    override fun onFailure(code: String?, msg: String?) {
    }
}
