// Stand-in for Huawei's video ringtone, a service of the ROM itself that this host has not: it answers that the
// service is not supported, and a ringtone set through it fails.
package unnamed

import android.content.Context

/** Huawei's video ringtone: the ROM's own service, which this host has not; unsupported, setting fails. */
object HuaweiVideoRingtone {
    fun isSupported() = false

    fun setRingtone(context: Context, filePath: String, block: (Boolean) -> Unit) = block(false)
}
