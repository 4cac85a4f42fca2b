package unnamed

/** An item of a list with several kinds of rows. */
interface ListItem {
    val itemType: Int
}
