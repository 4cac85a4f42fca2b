package unnamed

import com.eltaria.aiface.bean.AIFaceSwapState
import com.eltaria.aiface.bean.AIFaceTemplateDetail
import com.eltaria.aiface.bean.AIFaceTemplatePreview

/** The preview of a finished swap: its result video, over the template's cover. */
fun map(state: AIFaceSwapState): AIFaceTemplatePreview = AIFaceTemplatePreview(
    categoryId = state.category.toString(),
    itemList = listOf(AIFaceTemplateDetail(templateId = state.templateId, templateLink = state.templateUrl)),
    mainId = state.templateId.toLong(),
    sound = state.sound,
    templateId = state.templateId,
    templateLink = state.picComps?.firstOrNull()?.url.orEmpty(),
    templateName = state.templateName
)
