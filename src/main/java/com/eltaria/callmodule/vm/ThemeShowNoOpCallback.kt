/*
 * An IResponse whose success and failure handlers both do nothing, so results are discarded.
 */
package com.eltaria.callmodule.vm

import com.blizzard.tool.network.response.IResponse

class ThemeShowNoOpCallback : IResponse<Any?> {
    override fun onSuccess(t: Any?) {
        // no-op
    }

    override fun onFailure(code: String?, msg: String?) {
        // no-op
    }
}
