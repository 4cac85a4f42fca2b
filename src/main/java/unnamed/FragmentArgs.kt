/*
 * Reads and merges fragment arguments; the delegates look the key up again on every read.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A fragment argument read as a property, [default] when it is not set. */
fun <T> params(key: String, default: () -> T) = ReadOnlyProperty<Fragment, T> { fragment, _ ->
    @Suppress("UNCHECKED_CAST")
    (fragment.arguments?.get(key) as T?) ?: default()
}

/**
 * Unchecked cast: a missing key gives null, and a wrong type fails only where the value is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> params(key: String) = ReadOnlyProperty<Fragment, T> { fragment, _ -> fragment.arguments?.get(key) as T }

fun putArgs(fragment: Fragment, vararg args: Pair<String, Any?>) {
    // Existing arguments are kept and keys of the same name are overwritten; bundleOf throws for
    // value types that a Bundle cannot hold.
    fragment.arguments = (fragment.arguments ?: bundleOf()).apply { putAll(bundleOf(*args)) }
}

fun Fragment.buildFragmentArgs(vararg args: Pair<String, Any?>) = putArgs(this, *args)

object FragmentArgs {
    fun withArguments(fragment: Fragment, vararg args: Pair<String, Any?>) = putArgs(fragment, *args)
}
