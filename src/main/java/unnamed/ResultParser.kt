package unnamed

import java.util.function.Consumer

/** A value that may be missing: a view looked up, or the parsed answer of a request. */
class ResultParser<T>(private val value: T?) {
    fun ifPresent(action: Consumer<T>) {
        if (value != null) action.accept(value)
    }

    /** The value, or [fallback] when it is missing. */
    fun parse(fallback: Any?): Any? = value ?: fallback

    companion object {
        @JvmStatic
        fun <T> wrap(value: T?) = ResultParser(value)
    }
}
