package com.eltaria.callmodule.fakepage.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.fakepage.bean.CategoryBean
import com.eltaria.callmodule.repository.ThemeDataRepository
import com.eltaria.callmodule.repository.ThemeRequestData
import kotlinx.coroutines.launch

/** The fake pages' lists: the categories, and the themes of a category page by page, from the server. */
class FakeCallShowListViewModel : ViewModel() {

    private val repository = ThemeDataRepository()

    /** The category a list request asks for when it names none. */
    var categoryId = -1

    /** The next page to load. */
    var currentPage = 1

    val categories = MutableLiveData<List<CategoryBean>>()

    val listData = MutableLiveData<List<ThemeData>>()

    fun loadCategories(pageSize: Int) = viewModelScope.launch {
        categories.value = repository.autoChangeUrlToRequestCategory(0).take(pageSize)
    }

    /** Loads [page] of the category's themes, [pageSize] a page, as [sourceId] (the request's type). */
    fun loadList(categoryId: Int = this.categoryId, page: Int = 1, sourceId: Int, defaultCount: Int = 0, pageSize: Int) =
        viewModelScope.launch {
            val themes = runCatching {
                repository.autoChangeUrlToRequestTheme(ThemeRequestData(categoryId, false, page, pageSize, sourceId, 1))
            }.getOrNull()
            if (themes != null) currentPage = themes.currPage + 1
            listData.value = themes?.list ?: emptyList()
        }
}
