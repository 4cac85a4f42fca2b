/*
 * Applies a downloaded theme image. For each selected contact, a clone of the theme is marked as
 * image-downloaded and flagged as a theme, then replaces any ThemeData row with the same phone
 * number. With no contacts selected, the current theme is saved instead. A null file posts false
 * and any file posts true.
 */
package com.eltaria.callmodule.vm

import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import io.objectbox.query.QueryBuilder
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ThemeRepository

class ThemeShowViewModelImageCollector(private val themeShowViewModel: ThemeShowViewModel) :
    FlowCollector<File?> {
    override suspend fun emit(value: File?) {
        if (value != null) {
            if (!themeShowViewModel.contactList.isEmpty()) {
                for (c in themeShowViewModel.contactList) {
                    val themeData: ThemeData = themeShowViewModel.theme.clone()
                    themeData.phoneNumber = c.phoneNum
                    themeData.isImageDownloadSuccess = true
                    // Deleting first means a contact chosen again gets its row replaced rather
                    // than duplicated.
                    ThemeRepository.getBox().query()
                        .equal(
                            ThemeData_.phoneNumber,
                            themeData.phoneNumber,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        )
                        .build().remove()
                    themeData.isTheme = true
                    ThemeRepository.getBox().put(themeData)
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
