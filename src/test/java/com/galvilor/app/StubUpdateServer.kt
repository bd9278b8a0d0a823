/*
 * Starts a separate JVM that runs the single-file update server source, passing it a port, a JSON
 * body and a small APK file, all in a fresh temp folder. The constructor waits until the port
 * accepts connections, then points UpdateChecker's endpoint property at it. close stops the
 * process and clears the property, so use it inside use and nothing leaks into later tests.
 */
package com.galvilor.app

import com.galvilor.app.util.UpdateChecker
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** Runs stubs/update-server as a real process on a free port and points UpdateChecker at it. */
class StubUpdateServer(info: String) : AutoCloseable {
    private val process: Process
    /**
     * Binds port 0 so the OS picks a free port, then releases it for the server.
     */
    val port = ServerSocket(0).use { it.localPort }

    init {
        val dir = File(System.getProperty("java.io.tmpdir"), "update-stub-${System.nanoTime()}").apply { mkdirs() }
        val json = File(dir, "update.json").apply { writeText(info) }
        val apk = File(dir, "app.apk").apply { writeText("apk") }
        val log = File(dir, "server.log")
        process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
            "stubs/update-server/UpdateServer.java", "$port", json.path, apk.path)
            .redirectErrorStream(true).redirectOutput(log).start()
        val deadline = System.currentTimeMillis() + 15_000
        // Polls every 100 ms. If the process dies or 15 s pass first, check fails with the
        // server's log.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "update server did not start: ${log.readText()}" }
            Thread.sleep(100)
        }
        System.setProperty(UpdateChecker.ENDPOINT_PROPERTY, "http://127.0.0.1:$port/update.json")
    }

    override fun close() {
        process.destroy()
        process.waitFor()
        // Clearing the property after the process exits sends UpdateChecker back to its default
        // endpoint.
        System.clearProperty(UpdateChecker.ENDPOINT_PROPERTY)
    }
}
