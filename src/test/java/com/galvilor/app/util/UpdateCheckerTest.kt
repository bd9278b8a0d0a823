package com.galvilor.app.util

import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** UpdateChecker against the stub update server in stubs/update-server, run as a real process. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    private var server: Process? = null

    private fun freePort() = ServerSocket(0).use { it.localPort }

    private fun startServer(info: String): Int {
        val dir = File(System.getProperty("java.io.tmpdir"), "update-stub-${System.nanoTime()}").apply { mkdirs() }
        val json = File(dir, "update.json").apply { writeText(info) }
        val apk = File(dir, "app.apk").apply { writeText("apk") }
        val log = File(dir, "server.log")
        val port = freePort()
        server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
            "stubs/update-server/UpdateServer.java", "$port", json.path, apk.path)
            .redirectErrorStream(true).redirectOutput(log).start()
        val deadline = System.currentTimeMillis() + 15_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(server!!.isAlive && System.currentTimeMillis() < deadline) { "update server did not start: ${log.readText()}" }
            Thread.sleep(100)
        }
        System.setProperty(UpdateChecker.ENDPOINT_PROPERTY, "http://127.0.0.1:$port/update.json")
        return port
    }

    @After
    fun tearDown() {
        server?.destroy()
        server?.waitFor()
        System.clearProperty(UpdateChecker.ENDPOINT_PROPERTY)
    }

    @Test
    fun newerVersionFoundAndNoneNewer() = runBlocking {
        val port = startServer("""{"versionCode": 5, "version": "2.6.0", "downloadUrl": "/download", "mandatory": true}""")
        val info = UpdateChecker.checkForUpdates(4)!!
        assertEquals("2.6.0", info.version)
        assertEquals("http://127.0.0.1:$port/download", info.downloadUrl)
        assertEquals(true, info.mandatory)
        assertNull(UpdateChecker.checkForUpdates(5))
    }

    @Test
    fun serverDownThrows() {
        System.setProperty(UpdateChecker.ENDPOINT_PROPERTY, "http://127.0.0.1:${freePort()}/update.json")
        assertThrows(IOException::class.java) { runBlocking { UpdateChecker.checkForUpdates(1) } }
    }
}
