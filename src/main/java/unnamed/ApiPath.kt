package unnamed

/** The paths of the server's calls (stubs/localserver names the same). */
object ApiPath {

    @JvmStatic
    fun categoryUrl() = "callshow/category"

    @JvmStatic
    fun ltvUrl() = getFullUrl("aiface/ltv")

    @JvmStatic
    fun getFullUrl(path: String) = ConfigUtils.buildUrl(path)

    object LtvUrls {
        @JvmStatic
        fun getThemeListUrl() = "callshow/theme/list"
    }
}
