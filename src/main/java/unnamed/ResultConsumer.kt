package unnamed

fun interface ResultConsumer<T> {
    fun accept(result: T)
}
