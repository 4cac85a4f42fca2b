package unnamed

import android.content.Context
import android.telecom.PhoneAccountHandle

/** Counts the calls the app dialed and remembers the SIM account of the last call. */
object CallCounter {
    var count = 0
    var lastAccount: PhoneAccountHandle? = null

    @JvmStatic
    fun add(n: Int) {
        count += n
    }

    @JvmStatic
    fun recordCall(context: Context, account: PhoneAccountHandle?) {
        lastAccount = account
    }
}
