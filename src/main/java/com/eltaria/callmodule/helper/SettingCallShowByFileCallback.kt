/*
 * Turns a boolean result into the next step of the call show flow. On true, the given file goes to
 * CallShowSettingHelper.handleDownloadedFile. On false, failure is reported through the helper's
 * own callback.
 */
package com.eltaria.callmodule.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.eltaria.callmodule.data.model.ThemeData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingCallShowByFileCallback(
    private val activity: FragmentActivity,
    private val helper: CallShowSettingHelper,
    private val themeData: ThemeData,
    private val file: File
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            // Launched on the IO dispatcher because handleDownloadedFile is marked WorkerThread.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                helper.handleDownloadedFile(activity, themeData, file)
            }
        } else {
            helper.callback?.invoke(false)
        }
    }

}
