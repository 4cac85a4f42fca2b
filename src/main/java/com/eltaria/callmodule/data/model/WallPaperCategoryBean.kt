package com.eltaria.callmodule.data.model

import androidx.annotation.Keep

/** A wallpaper/theme category as the server lists it. */
@Keep
class WallPaperCategoryBean {
    var id: Int = 0
    var type: Int = 0
    var categoryId: String = ""
    var name: String = ""
    var backgroundUrl: String = ""
}
