/*
 * Posts the category type to the category address. It hands the parsed categories to onSuccess, or
 * the failure message to onError.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.blizzard.tool.network.response.IResponse
import com.eltaria.callmodule.data.model.WallPaperCategoryBean

/** The wallpaper categories of one type, from the server. */
class WallPaperRepository {

    fun fetchWallPaperCategory(
        cateType: Int,
        onSuccess: (List<WallPaperCategoryBean>?) -> Unit,
        onError: (String) -> Unit
    ) {
        HiNet.post(ApiPath.getFullUrl(ApiPath.categoryUrl())).param("type", cateType).send(object : IResponse<Any> {
            // A null body gives onSuccess null, not an empty list; any other body is parsed from
            // its string form as a JSON array.
            override fun onSuccess(t: Any?) = onSuccess(t?.let { JSON.parseArray(it.toString(), WallPaperCategoryBean::class.java) })

            // A null message reaches onError as an empty string.
            override fun onFailure(code: String?, msg: String?) = onError(msg.orEmpty())
        })
    }
}
