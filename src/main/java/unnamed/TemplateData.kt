package unnamed

import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.callmodule.data.model.ThemeData

/** The template as a call-show theme: its video over its cover. */
fun AIFaceTemplatePreview.toThemeData() = ThemeData(
    id = mainId.toString(),
    title = templateName,
    showTitle = templateName,
    coverUrl = itemList.firstOrNull()?.templateLink.orEmpty(),
    videoUrl = templateLink,
    author = author,
    categoryId = categoryId.toIntOrNull() ?: 0
)
