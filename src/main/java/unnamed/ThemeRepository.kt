package unnamed

import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

/** The stored themes. */
object ThemeRepository {

    @JvmStatic
    fun getBox(): Box<ThemeData> = ObjectBoxHolder.boxStore.boxFor(ThemeData::class.java)

    /** The themes the user liked. */
    @JvmStatic
    fun getLikeThemes(): List<ThemeData> = getBox().query().equal(ThemeData_.isLike, true).build().find()

    @JvmStatic
    fun getThemes(): List<ThemeData> = getBox().all

    /** Keeps a page of a theme list: each theme with its list type and page. */
    @JvmStatic
    fun saveThemes(themes: List<ThemeData>, listType: String, page: Number) {
        themes.forEach { it.classifyId = listType; it.currentPage = page.toLong() }
        getBox().put(themes)
    }

    /** A page of a theme list, as kept by [saveThemes]. */
    @JvmStatic
    fun queryThemes(listType: String, page: Long): List<ThemeData> = getBox().query()
        .equal(ThemeData_.classifyId, listType, QueryBuilder.StringOrder.CASE_SENSITIVE).and()
        .equal(ThemeData_.currentPage, page).build().find()

    /** The theme set for calls from [phoneNumber]. */
    @JvmStatic
    fun getTheme(phoneNumber: String): ThemeData? =
        getBox().query().equal(ThemeData_.phoneNumber, phoneNumber, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()

    /** The theme set as the call show. */
    @JvmStatic
    fun getCurrentTheme(): ThemeData? = getBox().query().equal(ThemeData_.isCurrentTheme, true).build().findFirst()

    /** Flips the theme's like and stores it. */
    fun toggleLike(theme: ThemeData) {
        theme.isLike = !theme.isLike
        getBox().put(theme)
    }
}
