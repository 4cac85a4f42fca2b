package com.calvevan.major.base.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/** The application context for code that has none at hand. */
class CommonApp private constructor() {
    val context: Context get() = Utils.getApp()

    companion object {
        private val instance = CommonApp()

        @JvmStatic
        fun getInstance() = instance
    }
}
