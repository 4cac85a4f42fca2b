package unnamed

import org.greenrobot.eventbus.EventBus

/** The one bus of the call screens, under the names its callers use. */
object CallEventBus {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    val instance: EventBus
        @JvmName("bus") get() = EventBus.getDefault()
}
