package com.calvevan.major.business.shortcut

/** What a shortcut (a home-screen widget) opens: the launcher's page at [route]. */
enum class ShortcutType(val route: String) {
    WIDGET_CALL_TIP_4X1("/callshow/ThemeListFragment"),
    WIDGET_CHANGE_AGE_4X1("/aiface/IndexFragment"),
    WIDGET_FACE_4X1("/aiface/IndexFragment"),
    WIDGET_CALL("/callshow/ThemeListFragment")
}
