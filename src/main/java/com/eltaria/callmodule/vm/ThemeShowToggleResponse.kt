/*
 * Reads two integer flags from a successful JSON response and writes each one into FeatureToggle
 * under a decoded key. A null body or an absent key skips that write, and failures change nothing.
 */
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
        secondToggle?.let { FeatureToggle.setInt(
            StringDecoder.decode(""),
            it
        ) }
        firstToggle?.let { FeatureToggle.setInt(
            StringDecoder.decode(""),
            it
        ) }
    }

    override fun onFailure(code: String?, msg: String?) {
    }
}
