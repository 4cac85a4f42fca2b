/*
 * Describes CallLogEntity to ObjectBox. Static fields hold one Property per persisted field, the
 * id property, the entity id, the cursor factory and the id getter. The EntityInfo methods return
 * these fields, and CallLogEntityCursor reads its column ids from them. The Property objects also
 * serve as query conditions.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.StringDecoder;

/**
 * Properties for entity [CallLogEntity]. Can be used for QueryBuilder conditions.
 */
public final class CallLogEntity_ implements EntityInfo<CallLogEntity> {

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = StringDecoder.decode("");

    public static final String __DB_NAME = StringDecoder.decode("");

    public static final Class<CallLogEntity> __ENTITY_CLASS = CallLogEntity.class;

    /**
     * Creates a CallLogEntityCursor each time the store opens a cursor for this entity.
     */
    public static final CursorFactory<CallLogEntity> __CURSOR_FACTORY = new CallLogEntityCursor.CallLogEntityCursorFactory();

    @Internal
    public static final CallLogEntityIdGetter __ID_GETTER = new CallLogEntityIdGetter();

    /**
     * This must stay above the Property fields, because statics initialise in source order.
     * Declared below them, it would hand null to each Property constructor.
     */
    public static final CallLogEntity_ __INSTANCE = new CallLogEntity_();

    /**
     * The arguments are the ordinal (position in __ALL_PROPERTIES), the property id (the column
     * the cursor writes to), the Java type and the name. The true flag marks this as the id
     * property.
     */
    public static final Property<CallLogEntity> id = new Property<>(__INSTANCE, 0, 1, long.class,
            StringDecoder.decode(""), true, StringDecoder.decode(""));

    public static final Property<CallLogEntity> callId = new Property<>(__INSTANCE, 1, 2, long.class,
            StringDecoder.decode(""));

    /**
     * Property id 3 here becomes CallLogEntityCursor.nameColumn.
     */
    public static final Property<CallLogEntity> name = new Property<>(__INSTANCE, 2, 3, String.class,
            StringDecoder.decode(""));

    public static final Property<CallLogEntity> number = new Property<>(__INSTANCE, 3, 4, String.class,
            StringDecoder.decode(""));

    public static final Property<CallLogEntity> date = new Property<>(__INSTANCE, 4, 5, long.class,
            StringDecoder.decode(""));

    public static final Property<CallLogEntity> time = new Property<>(__INSTANCE, 5, 6, long.class,
            StringDecoder.decode(""));

    public static final Property<CallLogEntity> type = new Property<>(__INSTANCE, 6, 7, int.class,
            StringDecoder.decode(""));

    /**
     * Listed in ordinal order, 0 through 6.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CallLogEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            callId,
            name,
            number,
            date,
            time,
            type
    };

    public static final Property<CallLogEntity> __ID_PROPERTY = id;

    @Override
    public Property<CallLogEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CallLogEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<CallLogEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<CallLogEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CallLogEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __ENTITY_NAME;
    }

    /**
     * Returns the same value as __ENTITY_ID, so the two need to stay equal.
     */
    @Override
    public int getEntityId() {
        return 3;
    }

    /**
     * CallLogEntityCursor.getId reaches this through its static idGetter.
     */
    @Internal
    public static final class CallLogEntityIdGetter implements IdGetter<CallLogEntity> {
        @Override
        public long getId(CallLogEntity object) {
            return object.getId();
        }
    }
}
