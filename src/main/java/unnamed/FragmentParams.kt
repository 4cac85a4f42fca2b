package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** The fragment's argument under [key], read when first used. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.params(key: String) = ReadOnlyProperty<Fragment, T> { fragment, _ -> fragment.arguments?.get(key) as T }
