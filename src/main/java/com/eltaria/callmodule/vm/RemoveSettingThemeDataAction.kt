/*
 * Deletes the given theme data through the view model's repository; run suspends, so call it from
 * a coroutine.
 */
package com.eltaria.callmodule.vm

import com.eltaria.callmodule.data.model.ThemeData

class RemoveSettingThemeDataAction(private val model: ThemeShowViewModel, private val themeData: ThemeData) {
    suspend fun run() {
        model.repository.deleteTheme(themeData)
    }
}
