package com.eltaria.callmodule.data.model

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** A top tab of the theme categories, as stored (see TopTabCursor). */
@Entity
@Keep
class TopTab(
    @Id
    var entityId: Long = 0,
    var id: Long = 0,
    var categoryId: String = "",
    var tabName: String = "",
    var tabType: Int = 0,
    var introduce: String = "",
    var backgroundUrl: String = "",
    var isSelect: Boolean = false,
    var selecteIcon: String = "",
    var unselecteIcon: String = "",
    var afterFontColor: String = "",
    var beforeFontColor: String = "",
    var classify: String = ""
)
