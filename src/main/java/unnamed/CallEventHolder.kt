package unnamed

import org.greenrobot.eventbus.EventBus

/** Tells the call screens that the call's audio or details changed. */
class CallEventHolder {
    fun notifyChanged() {
        EventBus.getDefault().post(CallEvent(8, CallController.getInstance().phoneNumber))
    }

    companion object {
        @JvmStatic
        val instance: CallEventHolder? = CallEventHolder()
    }
}
