/*
 * Turns an optional JSON result into one boolean: a present object has one flag read, recorded,
 * tracked and passed on, while a null object is tracked and reported as false.
 */
package com.rn.io.utils

import com.alibaba.fastjson.JSONObject

import unnamed.IntentTracker
import unnamed.StringDecoder

class CallIntentHandler(private val callbackHandler: (Boolean) -> Unit) : (JSONObject?) -> Unit {

    override fun invoke(params: JSONObject?) {
        params?.let {
            val callReady = it.getBoolean(StringDecoder.decode(""))
            IntentTracker.record(callReady)
            IntentTracker.track(IntentTracker.CALL_INTENT, callReady, StringDecoder.decode(""))
            callbackHandler(callReady)
            // Returning here keeps the callback to exactly one call per invoke.
            return
        }
        IntentTracker.track(IntentTracker.CALL_INTENT, false, StringDecoder.decode(""))
        callbackHandler(false)
    }
}
