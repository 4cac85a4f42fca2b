/*
 * Stores CallLogEntity objects in ObjectBox. The store gets cursors from the nested factory, and
 * put packs every field into one native collect call, using column ids taken from CallLogEntity_.
 * The id that call returns is then copied onto the entity.
 */
package com.eltaria.callmodule.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for [CallLogEntity]
 */
public final class CallLogEntityCursor extends Cursor<CallLogEntity> {
    public static final CallLogEntity_.CallLogEntityIdGetter idGetter = CallLogEntity_.__ID_GETTER;

    public static final int callIdColumn = CallLogEntity_.callId.id;

    public static final int nameColumn = CallLogEntity_.name.id;

    public static final int numberColumn = CallLogEntity_.number.id;

    public static final int dateColumn = CallLogEntity_.date.id;

    public static final int timeColumn = CallLogEntity_.time.id;

    public static final int typeColumn = CallLogEntity_.type.id;

    public CallLogEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallLogEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CallLogEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CallLogEntity entity) {
        String name = entity.getName();
        // A column id of 0 marks a slot as unused, so a null name is simply not written.
        int __id2 = name != null ? nameColumn : 0;
        String number = entity.getNumber();
        int __id3 = number != null ? numberColumn : 0;

        // Flag 3 makes this both the first and the final call for the object. callId, date and
        // time fill the three long slots, and type fills the first int slot.
        long __assignedId = Cursor.collect313311(cursor, entity.getId(),
                3, __id2, name, __id3, number, 0, null, 0, null, callIdColumn, entity.getCallId(),
                dateColumn, entity.getDate(), timeColumn, entity.getTime(), typeColumn, entity.getType(), 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);

        // Keeping the returned id on the entity lets a later put of the same object update this
        // record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class CallLogEntityCursorFactory implements CursorFactory<CallLogEntity> {
        @Override
        public Cursor<CallLogEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CallLogEntityCursor(tx, cursor, boxStore);
        }
    }
}
