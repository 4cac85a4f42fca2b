package unnamed

/** Argument keys of the permission list. */
object ExtraKeys {
    const val KEY_OPEN_GUIDE = "open_guide"
    const val KEY_GUIDE_TYPE = "guide_type"
}
