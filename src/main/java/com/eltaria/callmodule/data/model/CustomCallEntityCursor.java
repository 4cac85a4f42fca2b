/*
 * Stores CustomCallEntity objects in ObjectBox through cursors the store creates from the nested
 * factory. The entity has seven integer fields, but collect313311 offers only six integer slots,
 * so put splits the write into two calls. The first call carries the three paths and six ints. The
 * completing call adds type and returns the assigned id, which is copied onto the entity.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for [CustomCallEntity]
 */
public final class CustomCallEntityCursor extends Cursor<CustomCallEntity> {
    public static final CustomCallEntity_.CustomCallEntityIdGetter idGetter = CustomCallEntity_.__ID_GETTER;

    /**
     * Column ids equal the property ids in CustomCallEntity_: for example, acceptWay is 2 and type
     * is 11.
     */
    public static final int acceptWayColumn = CustomCallEntity_.acceptWay.id;

    public static final int acceptResColumn = CustomCallEntity_.acceptRes.id;

    public static final int rejectResColumn = CustomCallEntity_.rejectRes.id;

    public static final int acceptPathColumn = CustomCallEntity_.acceptPath.id;

    public static final int rejectPathColumn = CustomCallEntity_.rejectPath.id;

    public static final int wayIdColumn = CustomCallEntity_.wayId.id;

    public static final int btnIdColumn = CustomCallEntity_.btnId.id;

    public static final int centerResColumn = CustomCallEntity_.centerRes.id;

    public static final int centerPathColumn = CustomCallEntity_.centerPath.id;

    public static final int typeColumn = CustomCallEntity_.type.id;

    public CustomCallEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CustomCallEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CustomCallEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CustomCallEntity entity) {
        String acceptPath = entity.getAcceptPath();
        // Zero means no column, so a null path is not written.
        int __id5 = acceptPath != null ? acceptPathColumn : 0;
        String rejectPath = entity.getRejectPath();
        int __id6 = rejectPath != null ? rejectPathColumn : 0;
        String centerPath = entity.getCenterPath();
        int __id10 = centerPath != null ? centerPathColumn : 0;

        // Flag 1 opens a multi-call put, and the real key is passed only on the completing call.
        // acceptWay, acceptRes and rejectRes go in the long slots; wayId, btnId and centerRes go
        // in the int slots.
        Cursor.collect313311(cursor, 0L,
                1, __id5, acceptPath, __id6, rejectPath, __id10, centerPath, 0, null, acceptWayColumn,
                entity.getAcceptWay(), acceptResColumn, entity.getAcceptRes(), rejectResColumn, entity.getRejectRes(),
                wayIdColumn, entity.getWayId(), btnIdColumn, entity.getBtnId(), centerResColumn, entity.getCenterRes(),
                0, 0.0F, 0, 0.0);

        // Flag 2 completes the put with the entity's key. type takes the first long slot of
        // collect004000, and the other three stay 0.
        long __assignedId = Cursor.collect004000(cursor, entity.getId(), 2, typeColumn, entity.getType(), 0, 0L,
                0, 0L, 0, 0L);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class CustomCallEntityCursorFactory implements CursorFactory<CustomCallEntity> {
        @Override
        public Cursor<CustomCallEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CustomCallEntityCursor(tx, cursor, boxStore);
        }
    }
}
