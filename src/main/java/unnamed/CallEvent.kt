package unnamed

/** An event of the call screens on EventBus: a type and its text (the number, the call time...). */
open class CallEvent @JvmOverloads constructor(var type: Int = 0, var data: String = "") {
    val message: String get() = data
    val number: String get() = data
}

class StringCallEvent : CallEvent()
