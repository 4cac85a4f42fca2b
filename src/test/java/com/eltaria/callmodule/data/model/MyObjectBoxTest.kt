package com.eltaria.callmodule.data.model

import io.objectbox.model.EntityFlags
import io.objectbox.model.Model
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer

class MyObjectBoxTest {

    /**
     * The store's model holds the four generated entities with their ids and uids, each made through its no-argument
     * constructor, and its last entity id is the last of them.
     */
    @Test
    fun modelAgreesWithTheGeneratedEntities() {
        val model = Model.getRootAsModel(ByteBuffer.wrap(ReflectionHelpers.getField<ByteArray>(MyObjectBox.builder(), "model")))
        val entities = (0 until model.entitiesLength()).map { model.entities(it) }
        val infos = listOf(ThemeData_.__INSTANCE, TopTab_.__INSTANCE, CallLogEntity_.__INSTANCE, CustomCallEntity_.__INSTANCE)
        assertEquals(infos.map { it.entityId.toLong() }, entities.map { it.id().id() })
        assertEquals(infos.map { it.allProperties.size }, entities.map { it.propertiesLength() })
        assertEquals(entities.map { EntityFlags.USE_NO_ARG_CONSTRUCTOR.toLong() }, entities.map { it.flags() and EntityFlags.USE_NO_ARG_CONSTRUCTOR.toLong() })
        assertEquals(entities.last().id().uid(), model.lastEntityId().uid())
        assertEquals(entities.last().id().id(), model.lastEntityId().id())
    }
}
