/*
 * Holds a phone number with its location, postal and area codes and type, in nullable properties
 * that stay null until set after construction.
 */
package com.eltaria.callmodule.data.model

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class PhoneNumberInfo {
    var phoneNumber: String? = null
    var province: String? = null
    var city: String? = null
    var zipCode: String? = null
    var areaCode: String? = null
    var phoneType: String? = null

    /**
     * Any property still null appears as the text null, and the string ends with a decoded segment
     * rather than a parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.解密("") +
                phoneNumber +
                StringDecoder.解密("") +
                province +
                StringDecoder.解密("") +
                city +
                StringDecoder.解密("") +
                zipCode +
                StringDecoder.解密("") +
                areaCode +
                StringDecoder.解密("") +
                phoneType +
                StringDecoder.解密("")
    }
}
