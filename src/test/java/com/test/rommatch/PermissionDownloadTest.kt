/*
 * Runs the script download service under Robolectric against real HTTP servers. The first test
 * gets the script list from LocalServer through RequestUtil, gives it to a new
 * PermissionDownloadServiceApi26 and compares a saved file with the served one. The second serves
 * a body that stalls after 10 bytes, cancels all downloads and checks that no file lands under the
 * script's name. Both tests set the service's downloadDir before calling downloadScripts, then
 * wait with waitFor.
 */
package com.test.rommatch

import android.os.Looper
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.test.rommatch.bean.PermissionDownloadDto
import com.test.rommatch.service.PermissionDownloadServiceApi26
import com.test.rommatch.util.RequestUtil
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.ActivityLauncher
import unnamed.PathResolver
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PermissionDownloadTest {

    /** The server's ROM scripts, downloaded in parallel into the script folder under their names; then the repair can run. */
    @Test
    fun scriptsLandInTheScriptFolder() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the host does for the manifest's providers
        OkDownload.with().downloadDispatcher().cancelAll() // earlier tests' downloads share the JVM's one dispatcher
        val server = LocalServer.start(app.getString(R.string.server_base_url))
        var scripts: List<PermissionDownloadDto.PermissionInfo>? = null
        RequestUtil.request("permission/scripts", PermissionDownloadDto::class.java, null) {
            // The list must be set by the time request returns, because it is read just below. A
            // request with no result fails here, since null cannot be cast to the DTO.
            scripts = (it.orElse(null) as PermissionDownloadDto).data.scriptList
        }
        val service = Robolectric.buildService(PermissionDownloadServiceApi26::class.java).create().get()
        service.downloadDir = PathResolver.resolve(ActivityLauncher.getInstance().scriptPath)
        service.downloadScripts(scripts)

        val miui = File(service.downloadDir, "miui.json")
        // waitFor gives up after 30 s without failing, so a download that never ends shows up as
        // the next assertion failing.
        waitFor { miui.exists() && File(service.downloadDir, "coloros.json").exists() }
        // The file served as miui_3.json is saved under the script's name, miui.json.
        assertEquals(server.read("files/permission/miui_3.json"), miui.readText())
        assertTrue(PathResolver.isSpecialRom(app))
    }

    /** A script whose download is cancelled half way is not put in place under the script's name. */
    @Test
    fun cancelledScriptIsNotPutInPlace() {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        OkDownload.with().downloadDispatcher().cancelAll()
        val release = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back when the script's URL is
        // built.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/slow") { exchange ->
            exchange.sendResponseHeaders(200, 1000) // ten bytes of a thousand, then nothing until released
            exchange.responseBody.write(ByteArray(10))
            exchange.responseBody.flush()
            // Keeps the response open until the finally block releases it or 30 s pass.
            release.await(30, TimeUnit.SECONDS)
            exchange.close()
        }
        server.executor = Executors.newCachedThreadPool() // the trial connection and the download each wait on their own
        server.start()
        try {
            val script = PermissionDownloadDto.PermissionInfo()
            ReflectionHelpers.setField(script, "scriptName", "slow.json")
            ReflectionHelpers.setField(script, "scriptFile", "http://localhost:${server.address.port}/slow")
            val service = Robolectric.buildService(PermissionDownloadServiceApi26::class.java).create().get()
            service.downloadDir = PathResolver.resolve(ActivityLauncher.getInstance().scriptPath)
            service.downloadScripts(listOf(script))
            // A file named slow, without the extension, is the sign that the 10 bytes are being
            // written. Only then is the download cancelled.
            waitFor { File(service.downloadDir, "slow").exists() }

            OkDownload.with().downloadDispatcher().cancelAll()
            waitFor { service.queueFinished }
            assertTrue(service.queueFinished)
            assertFalse(File(service.downloadDir, "slow.json").exists())
        } finally {
            // Frees the handler still blocked in await, whatever the test's outcome, before the
            // server stops.
            release.countDown()
            server.stop(0)
        }
    }

    /**
     * Polls every 20 ms for up to 30 s and runs the main looper's pending tasks each time, so work
     * posted to it can go on. It returns quietly on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
