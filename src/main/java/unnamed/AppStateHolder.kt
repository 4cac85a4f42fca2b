package unnamed

/** The app's state: nobody signs in to this app. */
object AppStateHolder {
    @JvmStatic
    fun isLoggedIn() = false
}
