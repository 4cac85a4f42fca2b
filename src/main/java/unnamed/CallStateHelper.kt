package unnamed

import android.content.Context
import com.eltaria.callmodule.data.model.CallLogEntity

/** Follows a call seen through the phone state (when the app is not the dialer) and keeps the ended calls. */
class CallStateHelper private constructor(val context: Context) {
    var number: String? = null
    var logs: List<CallLogEntity> = emptyList()

    fun onIncoming(number: String?) {
        this.number = number
        onCallStateUpdate()
    }

    fun onCallStateUpdate() {
        CallEventBus.getDefault().post(CallEvent(8, number ?: ""))
    }

    fun onCallEnded(number: String, durationMs: Long) {
        val box = ObjectBoxHolder.boxStore?.boxFor(CallLogEntity::class.java) ?: return
        box.put(CallLogEntity().also {
            it.number = number
            it.date = System.currentTimeMillis()
            it.time = durationMs
        })
        refresh()
    }

    /** Reloads the ended calls, the latest first. */
    fun refresh() {
        val box = ObjectBoxHolder.boxStore?.boxFor(CallLogEntity::class.java) ?: return
        logs = box.all.sortedByDescending { it.date }
    }

    companion object {
        private var helper: CallStateHelper? = null

        @JvmStatic
        fun getInstance(context: Context): CallStateHelper =
            helper ?: CallStateHelper(context.applicationContext).also { helper = it }

        @JvmStatic
        fun create(context: Context) = getInstance(context)
    }
}
