// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served): an item of a list with several kinds
// of rows.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
