package com.eltaria.callmodule.data.model

import androidx.annotation.Keep

/**
 * @description: 接口返回数据
 */
@Keep
open class ResponseData (var status: Int = 0, var code: Int = 0, var message: String = "") {
}
