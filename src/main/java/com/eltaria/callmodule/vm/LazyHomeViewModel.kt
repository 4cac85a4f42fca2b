/*
 * Loads wallpaper categories of one type through WallPaperRepository and publishes them in
 * categoryLiveData. On success, each item is copied field by field into a new
 * WallPaperCategoryBean, and the list is posted in reverse order. On failure, null is posted and a
 * toast shows the message.
 */
package com.eltaria.callmodule.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.data.model.WallPaperCategoryBean
import unnamed.WallPaperRepository

class LazyHomeViewModel : ViewModel() {
    val categoryLiveData: MutableLiveData<List<WallPaperCategoryBean>?>? = MutableLiveData()
    private val repository = WallPaperRepository()

    fun getWallPaperCategory(cateType: Int) {
        repository.fetchWallPaperCategory(cateType,
            { data ->
                val result = mutableListOf<WallPaperCategoryBean>()
                // Null data returns without posting, unlike the failure path, which posts null.
                if (data == null) return@fetchWallPaperCategory
                for (datum in data) {
                    result.add(
                        WallPaperCategoryBean().also {
                            it.id = datum.id
                            it.type = datum.type
                            it.categoryId = datum.categoryId
                            it.name = datum.name
                            it.backgroundUrl = datum.backgroundUrl
                        }
                    )
                }

                // Reversal means that received [A, B, C] is posted as [C, B, A].
                categoryLiveData?.postValue(result.reversed())
            },
            {
                // Posting null lets observers tell a failed load from an empty one.
                categoryLiveData?.postValue(null)
                ToastUtils.showShort(it)
            })
    }
}
