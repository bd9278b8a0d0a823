/*
 * Checks UpdateChecker.checkForUpdates against StubUpdateServer and against a closed port. One
 * case returns an update, one returns null and one throws IOException.
 */
package com.galvilor.app.util

import com.galvilor.app.StubUpdateServer
import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** UpdateChecker against the stub update server in stubs/update-server, run as a real process. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    @Test
    fun newerVersionFoundAndNoneNewer() = runBlocking {
        StubUpdateServer("""{"versionCode": 5, "version": "2.6.0", "downloadUrl": "/download", "mandatory": true}""").use { server ->
            val info = UpdateChecker.checkForUpdates(4)!!
            assertEquals("2.6.0", info.version)
            assertEquals("http://127.0.0.1:${server.port}/download", info.downloadUrl)
            assertEquals(true, info.mandatory)
            // An installed code equal to the served one returns null, so only a strictly higher
            // versionCode counts as an update.
            assertNull(UpdateChecker.checkForUpdates(5))
        }
    }

    @Test
    fun serverDownThrows() {
        // The free port is closed as soon as it is read, so nothing answers; the IOException
        // reaches the caller instead of becoming null.
        System.setProperty(UpdateChecker.ENDPOINT_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/update.json")
        assertThrows(IOException::class.java) { runBlocking { UpdateChecker.checkForUpdates(1) } }
        System.clearProperty(UpdateChecker.ENDPOINT_PROPERTY)
    }
}
