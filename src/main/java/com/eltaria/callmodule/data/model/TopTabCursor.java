/*
 * Writes TopTab objects into ObjectBox through a native cursor. The property ids are taken once
 * from TopTab_. A put sends the fields in three collect calls: first, middle and complete. The
 * last call returns the record id, which is stored back on the object.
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

public final class TopTabCursor extends Cursor<TopTab> {
    /**
     * Shared id getter, so getId reads an object's id the same way TopTab_ does.
     */
    public final static TopTab_.TopTabIdGetter idGetter = TopTab_.__ID_GETTER;

    /**
     * Property ids are cached in static fields so each put reads plain ints rather than going
     * through the TopTab_ descriptors.
     */
    public final static int idPropertyId = TopTab_.id.id;
    public final static int categoryIdPropertyId = TopTab_.categoryId.id;
    public final static int tabNamePropertyId = TopTab_.tabName.id;
    public final static int tabTypePropertyId = TopTab_.tabType.id;
    public final static int introducePropertyId = TopTab_.introduce.id;
    public final static int backgroundUrlPropertyId = TopTab_.backgroundUrl.id;
    public final static int isSelectPropertyId = TopTab_.isSelect.id;
    public final static int selecteIconPropertyId = TopTab_.selecteIcon.id;
    public final static int unselecteIconPropertyId = TopTab_.unselecteIcon.id;
    public final static int afterFontColorPropertyId = TopTab_.afterFontColor.id;
    public final static int beforeFontColorPropertyId = TopTab_.beforeFontColor.id;
    public final static int classifyPropertyId = TopTab_.classify.id;

    /**
     * Binds the cursor to TopTab_ metadata; the factory at the end of this class calls it.
     */
    public TopTabCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TopTab_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TopTab entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(TopTab entity) {
        String categoryId = entity.getCategoryId();
        // A null string is sent with property id 0, so that slot is skipped; for example a null
        // categoryId gives __id1 = 0 and no value is written for it.
        int __id1 = categoryId != null ? categoryIdPropertyId : 0;
        String tabName = entity.getTabName();
        int __id2 = tabName != null ? tabNamePropertyId : 0;
        String introduce = entity.getIntroduce();
        int __id3 = introduce != null ? introducePropertyId : 0;
        String backgroundUrl = entity.getBackgroundUrl();
        int __id4 = backgroundUrl != null ? backgroundUrlPropertyId : 0;

        // The first collect call of a put must carry PUT_FLAG_FIRST; it carries four of the string
        // fields.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, categoryId, __id2, tabName, __id3, introduce, __id4, backgroundUrl);

        String selecteIcon = entity.getSelecteIcon();
        int __id5 = selecteIcon != null ? selecteIconPropertyId : 0;
        String unselecteIcon = entity.getUnselecteIcon();
        int __id6 = unselecteIcon != null ? unselecteIconPropertyId : 0;
        String afterFontColor = entity.getAfterFontColor();
        int __id7 = afterFontColor != null ? afterFontColorPropertyId : 0;
        String beforeFontColor = entity.getBeforeFontColor();
        int __id8 = beforeFontColor != null ? beforeFontColorPropertyId : 0;

        // Flags 0 mark a middle call, which adds four more strings to the same pending record.
        collect400000(cursor, 0, 0,
                __id5, selecteIcon, __id6, unselecteIcon,
                __id7, afterFontColor, __id8, beforeFontColor);

        String classify = entity.getClassify();
        int __id9 = classify != null ? classifyPropertyId : 0;

        // Closing call with PUT_FLAG_COMPLETE. It sends classify, the id and tabType values, and
        // isSelect as 1 or 0, and fills every unused slot with property id 0. The key is the
        // current entity id; a key of 0 asks the store for a new id.
        long __assignedId = collect313311(cursor, entity.getEntityId(), PUT_FLAG_COMPLETE,
                __id9, classify,
                0, null, 0, null, 0, null,
                idPropertyId, entity.getId(),
                tabTypePropertyId, entity.getTabType(),
                isSelectPropertyId, entity.isSelect() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0F, 0, 0);
        // Writing the assigned id back makes a later put of the same object update this record
        // instead of adding a new one.
        entity.setEntityId(__assignedId);
        return __assignedId;
    }

    /**
     * Lets ObjectBox create a TopTabCursor for a given transaction and native cursor handle.
     */
    @Internal
    public static final class TopTabCursorFactory implements CursorFactory<TopTab> {
        @Override
        public Cursor<TopTab> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TopTabCursor(tx, cursor, boxStore);
        }
    }
}
