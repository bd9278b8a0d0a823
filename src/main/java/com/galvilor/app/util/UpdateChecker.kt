package com.galvilor.app.util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Asks the update endpoint which version is newest. The endpoint is the system property
 * galvilor.update.url, else http://localhost:8765/update.json: the stub server in
 * stubs/update-server on this machine (a device reaches it through `adb reverse tcp:8765 tcp:8765`).
 */
object UpdateChecker {

    const val ENDPOINT_PROPERTY = "galvilor.update.url"
    private const val DEFAULT_ENDPOINT = "http://localhost:8765/update.json"

    /**
     * Null when the newest version is not newer than currentVersionCode. Throws IOException when
     * the endpoint cannot be reached or answers with an error, so callers can tell "up to date"
     * from "could not check". A relative downloadUrl is taken against the endpoint.
     */
    suspend fun checkForUpdates(currentVersionCode: Int): UpdateInfo? = withContext(Dispatchers.IO) {
        val endpoint = URL(System.getProperty(ENDPOINT_PROPERTY) ?: DEFAULT_ENDPOINT)
        val connection = endpoint.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Update endpoint answered ${connection.responseCode}")
            }
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            UpdateInfo(
                versionCode = json.getInt("versionCode"),
                version = json.getString("version"),
                downloadUrl = URL(endpoint, json.getString("downloadUrl")).toString(),
                mandatory = json.optBoolean("mandatory", false),
                releaseNotes = json.optString("releaseNotes", "")
            ).takeIf { it.versionCode > currentVersionCode }
        } finally {
            connection.disconnect()
        }
    }
}
