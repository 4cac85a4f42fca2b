package unnamed

import com.eltaria.aiface.bean.AIFaceCategoryBean

/** Tells the template categories that swap two faces (category type 2) from those that swap one. */
object CategoryChecker {
    private val doubleCategories = HashSet<String>()

    fun register(categories: List<AIFaceCategoryBean>) {
        categories.filter { it.type == 2 }.forEach { doubleCategories.add(it.id.toString()) }
    }

    fun check(categoryId: String): Boolean = categoryId in doubleCategories

    /** Whether the category's page shows the saved faces of both people. */
    fun checkIsFile(categoryId: String): Boolean = check(categoryId)
}
