/*
 * Sends a shortcut through a Parcel as four strings, written and read back in the same order, with
 * the type carried by its enum name.
 */
package com.calvevan.major.business.shortcut

import android.os.Parcel
import android.os.Parcelable

/** A shortcut handed to the launcher in its intent, under [EXTRA]. */
class ShortcutParcel(val type: ShortcutType, val title: String, val event: String, val extra: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(event)
        dest.writeString(extra)
    }

    override fun describeContents() = 0

    companion object {
        const val EXTRA = "shortcut"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortcutParcel> {
            // The read order must match writeToParcel; a null string fails at !!, and a name
            // matching no constant fails in valueOf.
            override fun createFromParcel(source: Parcel) = ShortcutParcel(
                ShortcutType.valueOf(source.readString()!!), source.readString()!!, source.readString()!!, source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ShortcutParcel>(size)
        }
    }
}
