/*
 * Holds one list item that can be a theme, a video or a ringtone. The same object is stored
 * through ObjectBox, parsed from JSON by fastjson, passed between Android components as a
 * Parcelable and shown through a multi-item adapter. A zero entityId is what ObjectBox reads as
 * not yet stored, and it assigns an id on put. fastjson fills detailCoverUrl and videoUrl from the
 * keys sourceUrlSmall and sourceUrl. Server fields and local state (download results, selection,
 * playback, current theme) sit side by side, so one instance carries both.
 */
package com.eltaria.callmodule.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.xiang.yun.major.adcore.core.XYAdHandler
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import unnamed.FormatUtils
import unnamed.StringDecoder

/**
 * 主题数据类，同时也是视频等公共数据类
 */

@Entity
@Keep
@Parcelize
class ThemeData constructor(

    //ID
    @Id
    var entityId: Long = 0,

    //视频id
    var id: String = "",

    //视频封面url
    var coverUrl: String = "",

    //详情页大封面url
    @JSONField(name = "sourceUrlSmall")
    var detailCoverUrl: String = "",

    //分享视频url
    var shareUrl: String = "",

    //描述了解更多
    var title: String = "",

    //描述
    var showTitle: String = "",

    //默认铃声url
    var ringUrl: String = "",

    //视频url
    @JSONField(name = "sourceUrl")
    var videoUrl: String = "",

    //点赞数
    var likeCount: Int = 0,

    //是否左下角点赞图标显示 0隐藏1显示
    var showLikeCount: Int = 0,

    //模板类型 3详情页 6流内
    var type: Int = 0,

    //视频二级分类
    var categoryId: Int = 0,

    var status: Int = 0,

    //分组类型
    var addType: Int = 0,

    //主题的单图url
    var imageUrl: String = "",

    //作者
    var author: String = "",

    //模板类型
    var templateType: Int = 0,

    //是否新增
    var isNew: Boolean = false,

    //主题的多图url
    @kotlin.jvm.Transient
    var picUrlList: Array<String> = arrayOf(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    ),

    //广告类
    @Transient
    var advertisement: Advertisement? = null,

    //是否需要展示广告标签
    var adLabel: Int = 0,

    //视频本地路径
    var path: String = "",

    //是否收藏
    var isLike: Boolean = false,

    //是否是已下载主题
    var isDown: Boolean = false,

    //是否是当前主题
    var isCurrentTheme: Boolean = false,

    //是否是主题
    var isTheme: Boolean = false,

    //是否是本地配置主题
    var isLocal: Boolean = false,

    //封面的主体背景颜色
    var coverColor: Int = 0,

    //对应 DM中的(视频或视频封面)download_id
    var videoDownloadID: Long = 0,

    //视频是否已经下载成功
    var isVideoDownloadSuccess: Boolean = false,

    //图片是否下载成功
    var isImageDownloadSuccess: Boolean = false,

    //是否显示设置按钮
    var isShowSetShowBtn: Boolean = false,

    //广告处理器
    @kotlin.jvm.Transient
    var adWorker: @RawValue XYAdHandler? = null,

    //电话号码
    var phoneNumber: String = "",

    //铃声
    var ringtone: String = "",

    //是否被选中
    var isSelect: Boolean = false,

    //二级分类
    var classifyId: String = "",

    //当前页码
    var currentPage: Long = 1,

    //是否录制音频
    var isRecordAudio: Boolean = false,

    //热门铃声广告ID
    var adId: String = "",

    //自定义－默认/热门
    var tag: String = "",

    //是否当前微信来电主题
    var isCurrentWechatTheme: Boolean = false,

    //热门铃声时长
    val time: Int = 0,

    //热门铃声歌名/铃声名称
    val songName: String = "",

    //热门铃声是否播放状态
    var isPlayingRingtone: Boolean = false,

    //热门铃声热度
    var ringtoneHot: Int = 0,

    //序号
    var number: Int = 0,

    ) : MultiItemEntity, Parcelable {
    // Always 0, so every instance uses the same adapter view type whatever its type or
    // templateType says.
    override val itemType: Int
        get() = 0

    // Only the exact value 1 counts as shown; 0, 2 or any other number gives false. isShowLabel
    // reads adLabel the same way.
    val isShowLikeCount get() = showLikeCount == 1
    val isShowLabel get() = adLabel == 1
    // Constant true. It does not look at videoUrl, path or isTheme.
    val isVideo get() = true
    // Only type 3 marks a detail-page ad and only type 6 a feed ad. Any other value, such as the
    // default 0, is neither.
    val isDetailsAd get() = type==3 //是否是详情页广告
    val isFlowAd get() = type==6 //是否是信息流广告
    // Destroys the handler and then clears the field. Because run is reached only through ?., a
    // second call, or a call with no handler, does nothing.
    fun cancelAdWorker() {
        adWorker?.run {
            destroy()
            adWorker = null
        }
    }

    // Copies by a Gson round trip through JSON. Gson skips fields that carry the JVM transient
    // modifier, which @kotlin.jvm.Transient adds. So picUrlList and adWorker are not copied from
    // this object. advertisement has only the ObjectBox @Transient, so Gson still serializes it.
    fun clone(): ThemeData {
        val json = Gson().toJson(this, ThemeData::class.java)
        return Gson().fromJson<ThemeData>(json, ThemeData::class.java)
    }

    // Equality depends on id alone. Two instances with different entityId, flags or URLs but the
    // same id are equal. List lookups such as contains or indexOf rely on this rule.
    override fun equals(other: Any?): Boolean {
        if (other !is ThemeData) return false
        return this.id == other.id
    }

    // From 10000 up, the count is shown in units of ten thousand with a suffix. For example, 25000
    // becomes 25000 * 1.0 / 10000 = 2.5, formatted by the shared decimal format before the suffix
    // is added. Anything below 10000, including negative values, is printed as the plain integer,
    // so 9999 stays "9999".
    public val likeCountText: String
        public get() {
            return if (likeCount in 10000..Int.MAX_VALUE) {
                FormatUtils.Formats.getDecimalFormat()!!
                    .format(likeCount * 1.0 / 10000) + StringDecoder.decode("")
            } else {
                likeCount.toString()
            }
        }

    // Joins field values in declaration order from entityId through isCurrentWechatTheme. Each
    // value is preceded by a decoded separator, and the text ends with ")". picUrlList is printed
    // with contentToString, so its elements appear rather than the array reference.
    override fun toString(): String {
        return StringDecoder.decode("")
            .toString() + entityId + StringDecoder.decode("") + id + StringDecoder.decode(
            "")
            .toString() + coverUrl + StringDecoder.decode("")
            .toString() + detailCoverUrl + StringDecoder.decode(
            "")
            .toString() + shareUrl + StringDecoder.decode("")
            .toString() + title + StringDecoder.decode("")
            .toString() + showTitle + StringDecoder.decode(
            "")
            .toString() + ringUrl + StringDecoder.decode("")
            .toString() + videoUrl + StringDecoder.decode(
            "")
            .toString() + likeCount + StringDecoder.decode(
            "")
            .toString() + showLikeCount + StringDecoder.decode(
            "")
            .toString() + type + StringDecoder.decode(
            "")
            .toString() + categoryId + StringDecoder.decode(
            "")
            .toString() + status + StringDecoder.decode(
            "")
            .toString() + addType + StringDecoder.decode(
            "")
            .toString() + imageUrl + StringDecoder.decode(
            "")
            .toString() + author + StringDecoder.decode(
            "")
            .toString() + templateType + StringDecoder.decode(
            "")
            .toString() + isNew + StringDecoder.decode(
            "")
            .toString() + picUrlList.contentToString() + StringDecoder.decode(
            "")
            .toString() + advertisement + StringDecoder.decode(
            "")
            .toString() + adLabel + StringDecoder.decode(
            "")
            .toString() + path + StringDecoder.decode("")
            .toString() + isLike + StringDecoder.decode("")
            .toString() + isDown + StringDecoder.decode(
            "")
            .toString() + isCurrentTheme + StringDecoder.decode("")
            .toString() + isTheme + StringDecoder.decode("")
            .toString() + isLocal + StringDecoder.decode(
            "")
            .toString() + coverColor + StringDecoder.decode(
            "")
            .toString() + videoDownloadID + StringDecoder.decode(
            "")
            .toString() + isVideoDownloadSuccess + StringDecoder.decode(
            "")
            .toString() + isImageDownloadSuccess + StringDecoder.decode(
            "")
            .toString() + isShowSetShowBtn + StringDecoder.decode(
            "")
            .toString() + adWorker + StringDecoder.decode(
            "")
            .toString() + phoneNumber + StringDecoder.decode(
            "")
            .toString() + ringtone + StringDecoder.decode(
            "")
            .toString() + isSelect + StringDecoder.decode(
            "")
            .toString() + classifyId + StringDecoder.decode(
            "")
            .toString() + currentPage + StringDecoder.decode(
            "")
            .toString() + isRecordAudio + StringDecoder.decode("")
            .toString() + adId + StringDecoder.decode("")
            .toString() + tag + StringDecoder.decode(
            "")
            .toString() + isCurrentWechatTheme + ")"
    }
}
