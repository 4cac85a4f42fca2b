package com.eltaria.callmodule.vm

import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import io.objectbox.query.QueryBuilder
import java.io.File
import unnamed.ThemeCloner
import unnamed.ThemeRepository
import unnamed.ValueCollector

class ThemeShowViewModelImageCollector(private val themeShowViewModel: ThemeShowViewModel) :
    ValueCollector {
    override suspend fun emit(value: Any?) {
        val file: File? = value as File?
        if (file != null) {
            if (!themeShowViewModel.contactList.isEmpty()) {
                for (c in themeShowViewModel.contactList) {
                    val themeData: ThemeData = ThemeCloner.cloneTheme(themeShowViewModel.theme)
                        ?: continue
                    themeData.phoneNumber = c.phoneNum
                    themeData.imageDownloadSuccess = true
                    ThemeRepository.box().query()
                        .equal(
                            ThemeData_.phoneNumber,
                            themeData.phoneNumber,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        )
                        .build().remove()
                    themeData.setTheme(true)
                    ThemeRepository.put(themeData)
                }
            } else {
                themeShowViewModel.saveCurrentTheme()
            }

            themeShowViewModel.setThemeLiveData.postValue(true)
        } else {
            themeShowViewModel.setThemeLiveData.postValue(false)
        }
    }
}
