/*
 * Describes CustomCallEntity to ObjectBox. Static fields hold its eleven properties, the id
 * property, the entity id, the cursor factory and the id getter. The EntityInfo methods return
 * these fields, and CustomCallEntityCursor reads its column ids from them. The Property objects
 * also serve as query conditions.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.StringDecoder;

/**
 * Properties for entity [CustomCallEntity]. Can be used for QueryBuilder conditions.
 */
public final class CustomCallEntity_ implements EntityInfo<CustomCallEntity> {

    /**
     * Holds the same value that getEntityId returns, so keep the two in step.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = StringDecoder.decode("");

    public static final String __DB_NAME = StringDecoder.decode("");

    public static final Class<CustomCallEntity> __ENTITY_CLASS = CustomCallEntity.class;

    /**
     * Hands the store a new CustomCallEntityCursor for each cursor it opens on this entity.
     */
    public static final CursorFactory<CustomCallEntity> __CURSOR_FACTORY = new CustomCallEntityCursor.CustomCallEntityCursorFactory();

    @Internal
    public static final CustomCallEntityIdGetter __ID_GETTER = new CustomCallEntityIdGetter();

    /**
     * Declared before the Property fields because static fields initialise in source order. Placed
     * later, it would pass null to their constructors.
     */
    public static final CustomCallEntity_ __INSTANCE = new CustomCallEntity_();

    /**
     * The arguments are the ordinal, the property id used as the cursor column, the Java type and
     * the name. The true flag marks the id property, which has property id 1.
     */
    public static final Property<CustomCallEntity> id = new Property<>(__INSTANCE, 0, 1, long.class,
            StringDecoder.decode(""), true, StringDecoder.decode(""));

    public static final Property<CustomCallEntity> acceptWay = new Property<>(__INSTANCE, 1, 2, int.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> acceptRes = new Property<>(__INSTANCE, 2, 3, int.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> rejectRes = new Property<>(__INSTANCE, 3, 4, int.class,
            StringDecoder.decode(""));

    /**
     * String properties like this one go through the cursor's string slots and may be null.
     */
    public static final Property<CustomCallEntity> acceptPath = new Property<>(__INSTANCE, 4, 5, String.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> rejectPath = new Property<>(__INSTANCE, 5, 6, String.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> wayId = new Property<>(__INSTANCE, 6, 7, int.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> btnId = new Property<>(__INSTANCE, 7, 8, int.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> centerRes = new Property<>(__INSTANCE, 8, 9, int.class,
            StringDecoder.decode(""));

    public static final Property<CustomCallEntity> centerPath = new Property<>(__INSTANCE, 9, 10, String.class,
            StringDecoder.decode(""));

    /**
     * Ordinal 10 and property id 11: throughout this class, each property id is one above its
     * ordinal.
     */
    public static final Property<CustomCallEntity> type = new Property<>(__INSTANCE, 10, 11, int.class,
            StringDecoder.decode(""));

    /**
     * Listed in ordinal order, so index n holds the property with ordinal n.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CustomCallEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            acceptWay,
            acceptRes,
            rejectRes,
            acceptPath,
            rejectPath,
            wayId,
            btnId,
            centerRes,
            centerPath,
            type
    };

    /**
     * Makes id the key property that getIdProperty returns.
     */
    public static final Property<CustomCallEntity> __ID_PROPERTY = id;

    @Override
    public Property<CustomCallEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CustomCallEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<CustomCallEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<CustomCallEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CustomCallEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    /**
     * Reached through CustomCallEntityCursor.idGetter whenever the cursor needs an object's key.
     */
    @Internal
    public static final class CustomCallEntityIdGetter implements IdGetter<CustomCallEntity> {
        @Override
        public long getId(CustomCallEntity object) {
            return object.getId();
        }
    }
}
