/*
 * Builds the ObjectBox store for four entities: ThemeData, TopTab, CallLogEntity and
 * CustomCallEntity. builder registers each entity info and supplies a model serialised by
 * getModel. getModel declares each entity and its properties with ids taken from those infos, and
 * derives each uid as the entity id times 1000, plus the property id for properties.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.Property;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The store's model, from the entity infos ({@code *_}): each entity and its properties with their ids.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ThemeData_.__INSTANCE);
        builder.entity(TopTab_.__INSTANCE);
        builder.entity(CallLogEntity_.__INSTANCE);
        builder.entity(CustomCallEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // CustomCallEntity_ supplies the last entity id, with a uid that follows the same
        // times-1000 rule.
        modelBuilder.lastEntityId(CustomCallEntity_.__ENTITY_ID, CustomCallEntity_.__ENTITY_ID * 1000L);
        // The model declares no indexes or relations, so both last ids are 0.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        addEntity(modelBuilder, ThemeData_.__ENTITY_NAME, ThemeData_.__ENTITY_ID, ThemeData_.__ALL_PROPERTIES);
        addEntity(modelBuilder, TopTab_.__ENTITY_NAME, TopTab_.__ENTITY_ID, TopTab_.__ALL_PROPERTIES);
        addEntity(modelBuilder, CallLogEntity_.__ENTITY_NAME, CallLogEntity_.__ENTITY_ID, CallLogEntity_.__ALL_PROPERTIES);
        addEntity(modelBuilder, CustomCallEntity_.__ENTITY_NAME, CustomCallEntity_.__ENTITY_ID, CustomCallEntity_.__ALL_PROPERTIES);
        return modelBuilder.build();
    }

    private static void addEntity(ModelBuilder modelBuilder, String name, int entityId, Property<?>[] properties) {
        EntityBuilder entityBuilder = modelBuilder.entity(name);
        // For TopTab, entity id 2 gives uid 2000. Its 13 properties give lastPropertyId(13, 2013),
        // and property id 5 gets uid 2005.
        long uid = entityId * 1000L;
        entityBuilder.id(entityId, uid).lastPropertyId(properties.length, uid + properties.length)
                .flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        for (Property<?> property : properties) {
            // The key property is flagged ID. Other primitive types such as long, int and boolean
            // are NOT_NULL, and String or boxed types get no flags.
            int flags = property.isId ? PropertyFlags.ID : (property.type.isPrimitive() ? PropertyFlags.NOT_NULL : 0);
            entityBuilder.property(property.name, type(property.type)).id(property.id, uid + property.id).flags(flags);
        }
        entityBuilder.entityDone();
    }

    /**
     * String, long and boolean map to their own types, while int and every other class fall
     * through to Int.
     */
    private static int type(Class<?> type) {
        if (type == String.class) return PropertyType.String;
        if (type == long.class || type == Long.class) return PropertyType.Long;
        if (type == boolean.class || type == Boolean.class) return PropertyType.Bool;
        return PropertyType.Int;
    }
}
