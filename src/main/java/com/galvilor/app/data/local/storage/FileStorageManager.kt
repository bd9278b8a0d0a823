package com.galvilor.app.data.local.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the app's document files in a private "documents" folder under filesDir, and reads name,
 * type, size and checksum of files picked through content or file Uris.
 */
@Singleton
class FileStorageManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Created on first use, so callers can list or write into it at once.
     */
    fun getDocumentsDir(): File {
        val dir = File(context.filesDir, DOCUMENTS_DIR)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * SHA-256 of the content as lowercase hex, or "" when the Uri cannot be read.
     */
    suspend fun calculateChecksum(uri: Uri): String = withContext(Dispatchers.IO) {
        try {
            openInputStream(uri)?.use { sha256Hex(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * SHA-256 of the file as lowercase hex, or "" when the file cannot be read.
     */
    suspend fun calculateFileChecksum(file: File): String = withContext(Dispatchers.IO) {
        try {
            file.inputStream().use { sha256Hex(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The display name the provider reports, else the last path segment, else "document".
     */
    fun getFileNameFromUri(uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor ->
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index >= 0 && cursor.moveToFirst()) {
                            val name = cursor.getString(index)
                            if (!name.isNullOrBlank()) return name
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "document"
    }

    /**
     * The provider's type, else the type of the file name's extension, else
     * "application/octet-stream".
     */
    fun getMimeTypeFromUri(uri: Uri): String {
        val fromResolver = try {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) context.contentResolver.getType(uri) else null
        } catch (e: Exception) {
            null
        }
        if (!fromResolver.isNullOrBlank()) return fromResolver
        val ext = getFileNameFromUri(uri).substringAfterLast('.', "").lowercase()
        if (ext.isNotEmpty()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)?.let { return it }
            COMMON_MIME_TYPES[ext]?.let { return it }
        }
        return DEFAULT_MIME_TYPE
    }

    /**
     * The file name's extension in upper case ("PDF", "JPG"), else one taken from the Uri's MIME
     * type, else "FILE".
     */
    fun getExtension(uri: Uri, fileName: String): String {
        val fromName = fileName.substringAfterLast('.', "")
        if (fromName.isNotBlank() && fromName.length <= MAX_EXTENSION_LENGTH) return fromName.uppercase()
        val mimeType = getMimeTypeFromUri(uri)
        val fromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: COMMON_MIME_TYPES.entries.firstOrNull { it.value == mimeType }?.key
        return fromMime?.uppercase() ?: "FILE"
    }

    /**
     * The size the provider reports, or the file's length for a file Uri; -1 when unknown.
     */
    fun getFileSizeFromUri(uri: Uri): Long {
        try {
            when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                        ?.use { cursor ->
                            val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) {
                                return cursor.getLong(index)
                            }
                        }
                }
                ContentResolver.SCHEME_FILE, null -> {
                    val file = uri.path?.let { File(it) }
                    if (file != null && file.isFile) return file.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1L
    }

    /**
     * Copies the content into the documents folder under fileName, replacing a file of that name.
     * Throws IOException when the Uri cannot be opened.
     */
    suspend fun copyFileToAppStorage(uri: Uri, fileName: String): File = withContext(Dispatchers.IO) {
        val target = File(getDocumentsDir(), fileName)
        val input = openInputStream(uri) ?: throw IOException("Não foi possível abrir o arquivo: $uri")
        input.use { source ->
            FileOutputStream(target).use { sink -> source.copyTo(sink) }
        }
        target
    }

    /**
     * Writes the bytes into the documents folder under fileName, replacing a file of that name.
     */
    fun saveBytesToAppStorage(bytes: ByteArray, fileName: String): File {
        val target = File(getDocumentsDir(), fileName)
        target.writeBytes(bytes)
        return target
    }

    private fun openInputStream(uri: Uri): InputStream? =
        if (uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null) {
            uri.path?.let { path -> File(path).takeIf { it.isFile }?.inputStream() }
        } else {
            context.contentResolver.openInputStream(uri)
        }

    private fun sha256Hex(input: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(BUFFER_SIZE)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val DOCUMENTS_DIR = "documents"
        const val DEFAULT_MIME_TYPE = "application/octet-stream"
        const val MAX_EXTENSION_LENGTH = 10
        const val BUFFER_SIZE = 8 * 1024

        // Used when the platform's MimeTypeMap has no entry for the extension.
        val COMMON_MIME_TYPES = mapOf(
            "pdf" to "application/pdf",
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "png" to "image/png",
            "webp" to "image/webp",
            "txt" to "text/plain",
            "m4a" to "audio/mp4",
            "mp3" to "audio/mpeg"
        )
    }
}
