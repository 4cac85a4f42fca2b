/*
 * Writes ThemeData objects into ObjectBox. The static fields cache each property's id from
 * ThemeData_, so put can pass them without lookups. put reads every property from the entity and
 * sends them in batches of four: first the 17 string properties, then the 27 numeric and boolean
 * ones. The first batch opens the write and the last one completes it, returning the key. Each of
 * the 44 property ids fills exactly one slot across the 12 batch calls. The nested factory creates
 * the cursor for a transaction.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * 进行持久化
 */

public final class ThemeDataCursor extends Cursor<ThemeData> {
    /**
     * ThemeData_ supplies the id getter that getId uses.
     */
    public final static ThemeData_.ThemeDataIdGetter idGetter = ThemeData_.__ID_GETTER;

    /**
     * These ids are read once when the class loads, so a change in ThemeData_ property numbering
     * is picked up only through them.
     */
    public final static int idPropertyId = ThemeData_.id.id;
    public final static int coverUrlPropertyId = ThemeData_.coverUrl.id;
    public final static int detailCoverUrlPropertyId = ThemeData_.detailCoverUrl.id;
    public final static int shareUrlPropertyId = ThemeData_.shareUrl.id;
    public final static int titlePropertyId = ThemeData_.title.id;
    public final static int showTitlePropertyId = ThemeData_.showTitle.id;
    public final static int ringUrlPropertyId = ThemeData_.ringUrl.id;
    public final static int videoUrlPropertyId = ThemeData_.videoUrl.id;
    public final static int likeCountPropertyId = ThemeData_.likeCount.id;
    public final static int showLikeCountPropertyId = ThemeData_.showLikeCount.id;
    public final static int typePropertyId = ThemeData_.type.id;
    public final static int categoryIdPropertyId = ThemeData_.categoryId.id;
    public final static int statusPropertyId = ThemeData_.status.id;
    public final static int addTypePropertyId = ThemeData_.addType.id;
    public final static int imageUrlPropertyId = ThemeData_.imageUrl.id;
    public final static int authorPropertyId = ThemeData_.author.id;
    public final static int templateTypePropertyId = ThemeData_.templateType.id;
    public final static int isNewPropertyId = ThemeData_.isNew.id;
    public final static int adLabelPropertyId = ThemeData_.adLabel.id;
    public final static int pathPropertyId = ThemeData_.path.id;
    public final static int isLikePropertyId = ThemeData_.isLike.id;
    public final static int isDownPropertyId = ThemeData_.isDown.id;
    public final static int isCurrentThemePropertyId = ThemeData_.isCurrentTheme.id;
    public final static int isThemePropertyId = ThemeData_.isTheme.id;
    public final static int isLocalPropertyId = ThemeData_.isLocal.id;
    public final static int coverColorPropertyId = ThemeData_.coverColor.id;
    public final static int videoDownloadIDPropertyId = ThemeData_.videoDownloadID.id;
    public final static int isVideoDownloadSuccessPropertyId = ThemeData_.isVideoDownloadSuccess.id;
    public final static int isImageDownloadSuccessPropertyId = ThemeData_.isImageDownloadSuccess.id;
    public final static int isShowSetShowBtnPropertyId = ThemeData_.isShowSetShowBtn.id;
    public final static int phoneNumberPropertyId = ThemeData_.phoneNumber.id;
    public final static int ringtonePropertyId = ThemeData_.ringtone.id;
    public final static int isSelectPropertyId = ThemeData_.isSelect.id;
    public final static int classifyIdPropertyId = ThemeData_.classifyId.id;
    public final static int currentPagePropertyId = ThemeData_.currentPage.id;
    public final static int isRecordAudioPropertyId = ThemeData_.isRecordAudio.id;
    public final static int adIdPropertyId = ThemeData_.adId.id;
    public final static int tagPropertyId = ThemeData_.tag.id;
    public final static int isCurrentWechatThemePropertyId = ThemeData_.isCurrentWechatTheme.id;
    public final static int timePropertyId = ThemeData_.time.id;
    public final static int songNamePropertyId = ThemeData_.songName.id;
    public final static int isPlayingRingtonePropertyId = ThemeData_.isPlayingRingtone.id;
    public final static int ringtoneHotPropertyId = ThemeData_.ringtoneHot.id;
    public final static int numberPropertyId = ThemeData_.number.id;

    /**
     * The native cursor handle and transaction come from the caller, normally the factory below.
     */
    public ThemeDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ThemeData_.__INSTANCE, boxStore);
    }

    /**
     * Returns whatever ThemeData_'s id getter reports for the entity.
     */
    @Override
    public final long getId(ThemeData entity) {
        return idGetter.getId(entity);
    }

    /**
     * The order of calls matters: the first call must carry PUT_FLAG_FIRST and the last must carry
     * PUT_FLAG_COMPLETE, with the middle calls passing 0. Adding a property means placing it in a
     * free slot or adding a batch between those two calls.
     */
    @Override
    public final long put(ThemeData entity) {
        String id = entity.getId();
        // A null string gets slot id 0, which marks the slot as unused, so a null title, for
        // example, is left out of the stored object and not written as an empty value.
        int __id1 = id != null ? idPropertyId : 0;
        String coverUrl = entity.getCoverUrl();
        int __id2 = coverUrl != null ? coverUrlPropertyId : 0;
        String detailCoverUrl = entity.getDetailCoverUrl();
        int __id3 = detailCoverUrl != null ? detailCoverUrlPropertyId : 0;
        String shareUrl = entity.getShareUrl();
        int __id4 = shareUrl != null ? shareUrlPropertyId : 0;
        // The 0 passed as key is ignored until the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, coverUrl, __id3, detailCoverUrl, __id4, shareUrl);

        String title = entity.getTitle();
        int __id5 = title != null ? titlePropertyId : 0;
        String showTitle = entity.getShowTitle();
        int __id6 = showTitle != null ? showTitlePropertyId : 0;
        String ringUrl = entity.getRingUrl();
        int __id7 = ringUrl != null ? ringUrlPropertyId : 0;
        String videoUrl = entity.getVideoUrl();
        int __id8 = videoUrl != null ? videoUrlPropertyId : 0;
        collect400000(cursor, 0, 0, __id5, title, __id6, showTitle, __id7, ringUrl, __id8, videoUrl);

        String imageUrl = entity.getImageUrl();
        int __id9 = imageUrl != null ? imageUrlPropertyId : 0;
        String author = entity.getAuthor();
        int __id10 = author != null ? authorPropertyId : 0;
        String path = entity.getPath();
        int __id11 = path != null ? pathPropertyId : 0;
        String phoneNumber = entity.getPhoneNumber();
        int __id12 = phoneNumber != null ? phoneNumberPropertyId : 0;
        collect400000(cursor, 0, 0, __id9, imageUrl, __id10, author, __id11, path, __id12, phoneNumber);

        String ringtone = entity.getRingtone();
        int __id13 = ringtone != null ? ringtonePropertyId : 0;
        String classifyId = entity.getClassifyId();
        int __id14 = classifyId != null ? classifyIdPropertyId : 0;
        String adId = entity.getAdId();
        int __id15 = adId != null ? adIdPropertyId : 0;
        String tag = entity.getTag();
        int __id16 = tag != null ? tagPropertyId : 0;
        collect400000(cursor, 0, 0, __id13, ringtone, __id14, classifyId, __id15, adId, __id16, tag);

        String songName = entity.getSongName();
        int __id17 = songName != null ? songNamePropertyId : 0;
        // songName is the 17th string, so the three remaining slots of this batch are padded with
        // id 0 and null.
        collect400000(cursor, 0, 0, __id17, songName, 0, null, 0, null, 0, null);

        // Numeric slots always carry real ids, since primitives cannot be null. Booleans are
        // written as 1 or 0, so isNew true is stored as 1.
        collect004000(cursor, 0, 0, likeCountPropertyId, entity.getLikeCount(), showLikeCountPropertyId, entity.getShowLikeCount(), typePropertyId, entity.getType(), categoryIdPropertyId, entity.getCategoryId());
        collect004000(cursor, 0, 0, statusPropertyId, entity.getStatus(), addTypePropertyId, entity.getAddType(), templateTypePropertyId, entity.getTemplateType(), isNewPropertyId, entity.isNew() ? 1 : 0);
        collect004000(cursor, 0, 0, adLabelPropertyId, entity.getAdLabel(), isLikePropertyId, entity.isLike() ? 1 : 0, isDownPropertyId, entity.isDown() ? 1 : 0, isCurrentThemePropertyId, entity.isCurrentTheme() ? 1 : 0);
        collect004000(cursor, 0, 0, isThemePropertyId, entity.isTheme() ? 1 : 0, isLocalPropertyId, entity.isLocal() ? 1 : 0, coverColorPropertyId, entity.getCoverColor(), videoDownloadIDPropertyId, entity.getVideoDownloadID());
        collect004000(cursor, 0, 0, isVideoDownloadSuccessPropertyId, entity.isVideoDownloadSuccess() ? 1 : 0, isImageDownloadSuccessPropertyId, entity.isImageDownloadSuccess() ? 1 : 0, isShowSetShowBtnPropertyId, entity.isShowSetShowBtn() ? 1 : 0, isSelectPropertyId, entity.isSelect() ? 1 : 0);
        collect004000(cursor, 0, 0, currentPagePropertyId, entity.getCurrentPage(), isRecordAudioPropertyId, entity.isRecordAudio() ? 1 : 0, isCurrentWechatThemePropertyId, entity.isCurrentWechatTheme() ? 1 : 0, timePropertyId, entity.getTime());

        // The completing call passes entity.getEntityId() as the key and pads its fourth slot with
        // 0 and 0. The key it returns is written back into the entity, so a later put of the same
        // object updates that row instead of adding a new one.
        long __assignedId = collect004000(cursor, entity.getEntityId(), PUT_FLAG_COMPLETE, isPlayingRingtonePropertyId, entity.isPlayingRingtone() ? 1 : 0, ringtoneHotPropertyId, entity.getRingtoneHot(), numberPropertyId, entity.getNumber(), 0, 0);
        entity.setEntityId(__assignedId);
        return __assignedId;
    }

    /**
     * The store calls this factory whenever it needs a ThemeData cursor inside a transaction.
     */
    @Internal
    public static final class ThemeDataCursorFactory implements CursorFactory<ThemeData> {
        @Override
        public Cursor<ThemeData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ThemeDataCursor(tx, cursor, boxStore);
        }
    }
}
