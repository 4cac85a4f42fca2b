package unnamed

/** An item of a list with several kinds of rows: BaseRecyclerViewAdapterHelper's MultiItemEntity. */
typealias ListItem = com.chad.library.adapter.base.entity.MultiItemEntity
