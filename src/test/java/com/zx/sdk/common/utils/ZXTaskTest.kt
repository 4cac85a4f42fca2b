/*
 * Runs two ZXTasks that share one owner. The first throws, and its message must reach the owner's
 * listener as MessageBuilder.build(10008, message). The second runs normally, so the list shows
 * that the failure was reported and the next task still ran.
 */
package com.zx.sdk.common.utils

import com.zx.core.impl.MessageBuilder
import com.zx.core.impl.TaskErrorHandler
import com.zx.module.base.Listener
import org.junit.Assert.assertEquals
import org.junit.Test

class ZXTaskTest {

    @Test
    fun aFailingTaskIsReportedToItsOwnersListener() {
        val messages = mutableListOf<String>()
        val owner = TaskErrorHandler.Owner().apply { listener = Listener { _, message -> messages += message } }

        ZXTask({ throw IllegalStateException("no network") }, TaskErrorHandler(owner)).run()
        ZXTask({ messages += "ran" }, TaskErrorHandler(owner)).run()

        assertEquals(listOf(MessageBuilder.build(10008, "no network"), "ran"), messages)
    }
}
