/*
 * Wraps a possibly null ThemeList page as a ResponseData payload.
 */
package com.eltaria.callmodule.data.model

import androidx.annotation.Keep

@Keep
data class ThemeListData(val data: ThemeList?) : ResponseData()
