package unnamed

/** Where the app's literals were hidden; gives back what it is given. */
object StringDecoder {
    @JvmStatic
    fun decode(value: String): String = value

    @JvmStatic
    fun 解密(value: String): String = decode(value)

    @JvmStatic
    fun dec(value: String): String = decode(value)

    @JvmStatic
    fun getStr(value: String): String = decode(value)
}
