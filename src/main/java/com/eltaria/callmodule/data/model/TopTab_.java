/*
 * Describes TopTab to ObjectBox: the entity's id and name, one Property per field, the key
 * property, the id getter and the cursor factory. MyObjectBox reads __ENTITY_NAME, __ENTITY_ID and
 * __ALL_PROPERTIES to build the model, and registers __INSTANCE with the store builder. The
 * interface getters return the same static values.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** ObjectBox's entity info of {@link TopTab}, as its generator writes it. */
public final class TopTab_ implements EntityInfo<TopTab> {

    /**
     * MyObjectBox derives the uid 2000 from this id, and property uids from 2001 to 2013.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "TopTab";

    /**
     * The stored name equals the entity name.
     */
    public static final String __DB_NAME = "TopTab";

    public static final Class<TopTab> __ENTITY_CLASS = TopTab.class;

    /**
     * This must be declared before the properties, because each Property takes __INSTANCE during
     * static initialisation. If the order were reversed, they would receive null.
     */
    public static final TopTab_ __INSTANCE = new TopTab_();

    /**
     * The arguments are ordinal 0, property id 1, type long and name. true marks the key, and the
     * last argument is the stored name.
     */
    public static final Property<TopTab> entityId = new Property<>(__INSTANCE, 0, 1, long.class, "entityId", true, "entityId");

    /**
     * This id is an ordinary long column, property id 2, and not the key.
     */
    public static final Property<TopTab> id = new Property<>(__INSTANCE, 1, 2, long.class, "id");

    public static final Property<TopTab> categoryId = new Property<>(__INSTANCE, 2, 3, String.class, "categoryId");

    public static final Property<TopTab> tabName = new Property<>(__INSTANCE, 3, 4, String.class, "tabName");

    /**
     * tabType is an int, so MyObjectBox maps it to Int and flags it NOT_NULL.
     */
    public static final Property<TopTab> tabType = new Property<>(__INSTANCE, 4, 5, int.class, "tabType");

    public static final Property<TopTab> introduce = new Property<>(__INSTANCE, 5, 6, String.class, "introduce");

    public static final Property<TopTab> backgroundUrl = new Property<>(__INSTANCE, 6, 7, String.class, "backgroundUrl");

    /**
     * boolean maps to Bool in the model.
     */
    public static final Property<TopTab> isSelect = new Property<>(__INSTANCE, 7, 8, boolean.class, "isSelect");

    public static final Property<TopTab> selecteIcon = new Property<>(__INSTANCE, 8, 9, String.class, "selecteIcon");

    public static final Property<TopTab> unselecteIcon = new Property<>(__INSTANCE, 9, 10, String.class, "unselecteIcon");

    public static final Property<TopTab> afterFontColor = new Property<>(__INSTANCE, 10, 11, String.class, "afterFontColor");

    public static final Property<TopTab> beforeFontColor = new Property<>(__INSTANCE, 11, 12, String.class, "beforeFontColor");

    /**
     * classify is the last property: ordinal 12, property id 13. The property ids run 1 to 13
     * without gaps.
     */
    public static final Property<TopTab> classify = new Property<>(__INSTANCE, 12, 13, String.class, "classify");

    /**
     * The array order follows the ordinals 0 to 12, and its length of 13 becomes the
     * lastPropertyId.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TopTab>[] __ALL_PROPERTIES = new Property[]{
            entityId,
            id,
            categoryId,
            tabName,
            tabType,
            introduce,
            backgroundUrl,
            isSelect,
            selecteIcon,
            unselecteIcon,
            afterFontColor,
            beforeFontColor,
            classify
    };

    /**
     * entityId, not id, is the key property.
     */
    public static final Property<TopTab> __ID_PROPERTY = entityId;

    /**
     * Supplies the factory from TopTabCursor that the store uses to create cursors for this
     * entity.
     */
    public static final CursorFactory<TopTab> __CURSOR_FACTORY = new TopTabCursor.TopTabCursorFactory();

    @Internal
    public static final class TopTabIdGetter implements IdGetter<TopTab> {
        /**
         * Reads entityId, which is 0 on a TopTab that was never stored, since the field defaults
         * to 0.
         */
        @Override
        public long getId(TopTab object) {
            return object.getEntityId();
        }
    }

    @Internal
    public static final TopTabIdGetter __ID_GETTER = new TopTabIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<TopTab> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<TopTab>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TopTab> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<TopTab> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TopTab> getIdGetter() {
        return __ID_GETTER;
    }
}
