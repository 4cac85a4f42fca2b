/*
 * Loads the template categories and pages of templates from AIFaceRepository on the IO dispatcher,
 * then publishes them through LiveData. Category loading passes the list to
 * CategoryChecker.register before posting it. Paged loading keeps currentPage and totalPage from
 * each server reply, so each call without a page argument fetches the next page. A separate
 * overload fetches the first count templates of category -1 in one request and returns them
 * through a callback.
 */
package com.eltaria.aiface.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.bean.TemplateRequestData
import com.eltaria.aiface.repository.AIFaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CategoryChecker

/** The template categories, and the pages of one category's templates. */
class AIFaceTemplateViewModel : ViewModel() {
    private val repository = AIFaceRepository()
    private val mutableCategories = MutableLiveData<List<AIFaceCategoryBean>>()
    val categories: LiveData<List<AIFaceCategoryBean>> = mutableCategories
    private val mutableTemplates = MutableLiveData<List<AIFaceTemplatePreview>>()
    val templates: LiveData<List<AIFaceTemplatePreview>> = mutableTemplates
    /**
     * Zero means nothing has been loaded yet. The next default loadTemplates call requests page 1.
     */
    private var currentPage = 0
    private var totalPage = 1

    /**
     * postValue is used because this runs off the main thread.
     */
    fun loadCategories() = viewModelScope.launch(Dispatchers.IO) {
        val list = repository.requestCategory(1)
        CategoryChecker.register(list)
        mutableCategories.postValue(list)
    }

    /** Loads the page after [page] (the last loaded one by default; 0 starts over). */
    fun loadTemplates(categoryId: Int = -1, page: Int = currentPage) =
        viewModelScope.launch(Dispatchers.IO) {
            // The request asks for page + 1. With currentPage 2 it asks for page 3, and with page
            // 0 it asks for page 1.
            val result = repository.requestPage(TemplateRequestData(categoryId, page + 1, PAGE_SIZE))?.page
            // A null reply leaves both paging counters unchanged, so a retry requests the same
            // page again.
            if (result != null) {
                currentPage = result.currPage
                totalPage = result.pages
            }
            // A failed or empty reply still posts an empty list, so observers see a value on every
            // call.
            mutableTemplates.postValue(result?.list ?: emptyList())
        }

    /** Loads the first [count] templates and hands them to [callback] on the main thread. */
    fun loadTemplates(count: Int, callback: (List<AIFaceTemplatePreview>) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            // This request always uses category -1 and page 1, and it never touches currentPage or
            // totalPage.
            val list = repository.requestPage(TemplateRequestData(-1, 1, count))?.page?.list ?: emptyList()
            // The switch to Main lets the callback touch views. A null reply arrives there as an
            // empty list.
            withContext(Dispatchers.Main) { callback(list) }
        }

    fun currentPage(): Int = currentPage

    fun totalPage(): Int = totalPage

    /**
     * setPage(0) followed by loadTemplates() restarts from page 1.
     */
    fun setPage(page: Int) {
        currentPage = page
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
