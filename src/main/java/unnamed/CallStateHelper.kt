package unnamed

import android.content.Context
import com.eltaria.callmodule.data.model.CallLogEntity
import org.greenrobot.eventbus.EventBus

/** Follows a call seen through the phone state (when the app is not the dialer) and keeps the ended calls. */
class CallStateHelper private constructor(val context: Context) {
    var number: String? = null
    val logs = ArrayList<CallLogEntity>()

    fun onIncoming(number: String?) {
        this.number = number
        onCallStateUpdate()
    }

    /** Tells the call screens the number of the call followed. */
    fun onCallStateUpdate() {
        number?.let { EventBus.getDefault().post(CallEvent(8, it)) }
    }

    /** Keeps the ended call, the latest first. */
    fun onCallEnded(number: String, durationMs: Long) {
        logs.add(0, CallLogEntity().also {
            it.number = number
            it.date = System.currentTimeMillis()
            it.time = durationMs
        })
    }

    fun refresh() = onCallStateUpdate()

    companion object {
        private var helper: CallStateHelper? = null

        @JvmStatic
        fun getInstance(context: Context): CallStateHelper =
            helper ?: CallStateHelper(context.applicationContext).also { helper = it }

        @JvmStatic
        fun create(context: Context) = getInstance(context)
    }
}
