package com.rn.io.utils

import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.IntentTracker

class CallIntentHandlerTest {

    @Test
    fun theFlagOfTheParamsIsRecordedAndHandedOnAndNoParamsMeanFalse() {
        val results = mutableListOf<Boolean>()
        val handler = CallIntentHandler { results += it }

        // The flag's key is one of the app's hidden strings, which read back as "".
        handler(JSONObject().fluentPut("", true))
        assertEquals(true, IntentTracker.callReady)
        handler(null)

        assertEquals(listOf(true, false), results)
    }
}
