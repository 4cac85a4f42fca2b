package unnamed

/** The index letter of a contact list: the name's first letter, "#" for any other first character. */
object KeyTransformer {
    fun prepare(name: String) = name.trim().take(1)

    fun wrap(key: String): String = key.uppercase().takeIf { it.length == 1 && it[0] in 'A'..'Z' } ?: "#"
}
