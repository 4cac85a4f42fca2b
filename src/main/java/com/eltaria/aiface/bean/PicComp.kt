/*
 * Wraps one picture URL, which defaults to an empty string when not given.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class PicComp(val url: String = "")
