package unnamed

import java.text.DecimalFormat

/** Formats of the app's values. */
object FormatUtils {

    object Formats {
        /** One decimal place, for counts shown in units of ten thousand. */
        @JvmStatic
        fun getDecimalFormat(): DecimalFormat? = DecimalFormat("0.#")
    }
}
