package unnamed

import com.eltaria.aiface.bean.AIFaceTemplatePreview

/** The template made with a swap's result: the result's address in place of the template's. */
object TemplateUrlHelper {
    fun fullUrl(preview: AIFaceTemplatePreview, url: String): AIFaceTemplatePreview = preview.copy(templateLink = url)
}
