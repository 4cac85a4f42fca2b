/*
 * Describes the ThemeData entity to ObjectBox: its entity id, its names, one Property descriptor
 * per persisted field, which property is the id, how to read an object's id, and which factory
 * builds its cursor. Every field is a static singleton, and each EntityInfo method only returns
 * one of them. Each Property gets an ordinal (its index in __ALL_PROPERTIES), a property id one
 * higher, and a Java type. The store uses this metadata to map ThemeData objects to stored records
 * and to build queries on these properties.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.StringDecoder;

public final class ThemeData_ implements EntityInfo<ThemeData> {

    /**
     * Numeric id of the entity, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 1;

    /**
     * Both getEntityName and getDbName return this decoded value.
     */
    public static final String __ENTITY_NAME = StringDecoder.decode("");

    public static final String __DB_NAME = StringDecoder.decode("");

    public static final Class<ThemeData> __ENTITY_CLASS = ThemeData.class;

    /**
     * Must stay above every Property field: static fields initialize in textual order, so a
     * Property built before this line would receive null as its entity info.
     */
    public static final ThemeData_ __INSTANCE = new ThemeData_();

    /**
     * The one id property: ordinal 0, property id 1, type long, with the isId flag set to true and
     * an extra name argument; it is also __ID_PROPERTY and is read through getEntityId by the id
     * getter.
     */
    public static final Property<ThemeData> entityId = new Property<>(__INSTANCE, 0, 1, long.class, StringDecoder.decode(""), true, StringDecoder.decode(""));

    /**
     * From here on each descriptor uses the plain five-argument form, and the property id is the
     * ordinal plus one, for example ordinal 1 and property id 2 here.
     */
    public static final Property<ThemeData> id = new Property<>(__INSTANCE, 1, 2, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> coverUrl = new Property<>(__INSTANCE, 2, 3, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> detailCoverUrl = new Property<>(__INSTANCE, 3, 4, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> shareUrl = new Property<>(__INSTANCE, 4, 5, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> title = new Property<>(__INSTANCE, 5, 6, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> showTitle = new Property<>(__INSTANCE, 6, 7, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> ringUrl = new Property<>(__INSTANCE, 7, 8, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> videoUrl = new Property<>(__INSTANCE, 8, 9, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> likeCount = new Property<>(__INSTANCE, 9, 10, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> showLikeCount = new Property<>(__INSTANCE, 10, 11, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> type = new Property<>(__INSTANCE, 11, 12, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> categoryId = new Property<>(__INSTANCE, 12, 13, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> status = new Property<>(__INSTANCE, 13, 14, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> addType = new Property<>(__INSTANCE, 14, 15, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> imageUrl = new Property<>(__INSTANCE, 15, 16, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> author = new Property<>(__INSTANCE, 16, 17, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> templateType = new Property<>(__INSTANCE, 17, 18, int.class, StringDecoder.decode(""));

    /**
     * Boolean fields like this one are declared with boolean.class.
     */
    public static final Property<ThemeData> isNew = new Property<>(__INSTANCE, 18, 19, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> adLabel = new Property<>(__INSTANCE, 19, 20, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> path = new Property<>(__INSTANCE, 20, 21, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isLike = new Property<>(__INSTANCE, 21, 22, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isDown = new Property<>(__INSTANCE, 22, 23, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isCurrentTheme = new Property<>(__INSTANCE, 23, 24, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isTheme = new Property<>(__INSTANCE, 24, 25, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isLocal = new Property<>(__INSTANCE, 25, 26, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> coverColor = new Property<>(__INSTANCE, 26, 27, int.class, StringDecoder.decode(""));

    /**
     * Besides entityId, this and currentPage are the only long-typed properties.
     */
    public static final Property<ThemeData> videoDownloadID = new Property<>(__INSTANCE, 27, 28, long.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isVideoDownloadSuccess = new Property<>(__INSTANCE, 28, 29, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isImageDownloadSuccess = new Property<>(__INSTANCE, 29, 30, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isShowSetShowBtn = new Property<>(__INSTANCE, 30, 31, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> phoneNumber = new Property<>(__INSTANCE, 31, 32, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> ringtone = new Property<>(__INSTANCE, 32, 33, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isSelect = new Property<>(__INSTANCE, 33, 34, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> classifyId = new Property<>(__INSTANCE, 34, 35, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> currentPage = new Property<>(__INSTANCE, 35, 36, long.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isRecordAudio = new Property<>(__INSTANCE, 36, 37, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> adId = new Property<>(__INSTANCE, 37, 38, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> tag = new Property<>(__INSTANCE, 38, 39, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isCurrentWechatTheme = new Property<>(__INSTANCE, 39, 40, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> time = new Property<>(__INSTANCE, 40, 41, int.class, StringDecoder.decode(""));

    public static final Property<ThemeData> songName = new Property<>(__INSTANCE, 41, 42, String.class, StringDecoder.decode(""));

    public static final Property<ThemeData> isPlayingRingtone = new Property<>(__INSTANCE, 42, 43, boolean.class, StringDecoder.decode(""));

    public static final Property<ThemeData> ringtoneHot = new Property<>(__INSTANCE, 43, 44, int.class, StringDecoder.decode(""));

    /**
     * Last descriptor, ordinal 44 and property id 45, so the entity has 45 properties in all.
     */
    public static final Property<ThemeData> number = new Property<>(__INSTANCE, 44, 45, int.class, StringDecoder.decode(""));

    /**
     * Order must follow the ordinals, so that index i holds the property with ordinal i; for
     * example entityId sits at index 0 and number at index 44.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ThemeData>[] __ALL_PROPERTIES = new Property[]{
            entityId,
            id,
            coverUrl,
            detailCoverUrl,
            shareUrl,
            title,
            showTitle,
            ringUrl,
            videoUrl,
            likeCount,
            showLikeCount,
            type,
            categoryId,
            status,
            addType,
            imageUrl,
            author,
            templateType,
            isNew,
            adLabel,
            path,
            isLike,
            isDown,
            isCurrentTheme,
            isTheme,
            isLocal,
            coverColor,
            videoDownloadID,
            isVideoDownloadSuccess,
            isImageDownloadSuccess,
            isShowSetShowBtn,
            phoneNumber,
            ringtone,
            isSelect,
            classifyId,
            currentPage,
            isRecordAudio,
            adId,
            tag,
            isCurrentWechatTheme,
            time,
            songName,
            isPlayingRingtone,
            ringtoneHot,
            number
    };

    public static final Property<ThemeData> __ID_PROPERTY = entityId;

    /**
     * Shared factory from ThemeDataCursor that builds the cursor used to read and write ThemeData
     * objects.
     */
    public static final CursorFactory<ThemeData> __CURSOR_FACTORY = new ThemeDataCursor.ThemeDataCursorFactory();

    /**
     * 内部类，从实体读取ID
     */
    @Internal
    public static final class ThemeDataIdGetter implements IdGetter<ThemeData> {

        /**
         * Reads the id straight from the object, so a null object throws NullPointerException.
         */
        @Override
        public long getId(ThemeData object) {
            return object.getEntityId();
        }

    }

    /**
     * One stateless getter, shared by every caller of getIdGetter.
     */
    @Internal
    public static final ThemeDataIdGetter __ID_GETTER = new ThemeDataIdGetter();

    /**
     * Returns the shared array itself, so callers see the same descriptors in ordinal order.
     */
    @Override
    public Property<ThemeData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Always entityId, the property flagged as the id.
     */
    @Override
    public Property<ThemeData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ThemeData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ThemeData> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns __ENTITY_NAME, the same value as getEntityName.
     */
    @Override
    public String getDbName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ThemeData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Always 1, from __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

}
