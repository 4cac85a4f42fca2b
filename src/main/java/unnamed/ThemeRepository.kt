package unnamed

import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import io.objectbox.Box

/** The stored themes. */
object ThemeRepository {

    @JvmStatic
    fun getBox(): Box<ThemeData> = ObjectBoxHolder.boxStore.boxFor(ThemeData::class.java)

    /** The themes the user liked. */
    @JvmStatic
    fun getLikeThemes(): List<ThemeData> = getBox().query().equal(ThemeData_.isLike, true).build().find()
}
