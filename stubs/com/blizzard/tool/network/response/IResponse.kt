// Stand-in for the maker's base library (com.blizzard.tool, not served): the callback of a network request.
package com.blizzard.tool.network.response

interface IResponse<T> {
    fun onSuccess(t: T?)

    fun onFailure(code: String?, msg: String?)
}
