/*
 * Describes one contact with its theme, ringtone, tag and selection flag as a Parcelable data
 * class for passing between Android components; only state has a default (0), so callers must
 * supply every other argument.
 */
package com.eltaria.callmodule.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.StringDecoder

/**
 * @param tag 标签
 */
@Keep
@Parcelize
data class ContactInfo(
    var contactId: String,
    var name: String, var phoneNum: String,
    var theme: String, val state: Int = 0,
    var select: Boolean, val tag: String, val ringtone: String,
) : Parcelable {

    /**
     * Interleaves StringDecoder.解密 segments with all eight fields in declaration order and ends
     * with a literal closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.解密("") +
                contactId +
                StringDecoder.解密("") +
                name +
                StringDecoder.解密("") +
                phoneNum +
                StringDecoder.解密("") +
                theme +
                StringDecoder.解密("") +
                state +
                StringDecoder.解密("") +
                select +
                StringDecoder.解密("") +
                tag +
                StringDecoder.解密("") +
                ringtone +
                ")"
    }
}
