package com.eltaria.callmodule.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ThemeDataTest {

    /** Like counts from ten thousand on are shown in units of ten thousand, with one decimal. */
    @Test
    fun likeCountText() {
        assertEquals("9999", ThemeData(likeCount = 9999).likeCountText)
        assertEquals("1.2", ThemeData(likeCount = 12345).likeCountText)
    }

    /** A theme is the same theme as another with its id, and never equal to an item of another kind. */
    @Test
    fun equalsById() {
        assertEquals(ThemeData(id = "7"), ThemeData(id = "7"))
        assertNotEquals(ThemeData(id = "7"), "7")
    }
}
