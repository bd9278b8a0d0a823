/*
 * Copies the regular files of the documents directory into a ZIP written to a caller-chosen
 * content Uri, and copies documents/ entries from such a ZIP back into that directory. Both
 * methods run their blocking stream work on the IO dispatcher and ask the injected
 * FileStorageManager for the directory on each call. The shared documents/ prefix is the format
 * contract between export and restore. Neither method throws: export reports false and restore
 * returns whatever count it reached.
 */
package com.galvilor.app.data.local.storage

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class BackupManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storageManager: FileStorageManager
) {

    /**
     * Exports private app documents into a ZIP backup structure via SAF Uri.
     */
    suspend fun exportBackup(targetUri: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            // A null stream from the resolver skips the block, and the elvis branch returns false.
            // Closing the zip stream first finishes the archive before the Uri stream closes.
            context.contentResolver.openOutputStream(targetUri)?.use { outputStream ->
                ZipOutputStream(BufferedOutputStream(outputStream)).use { zipOut ->
                    // 1. Save physical document managed files
                    val docsDir = storageManager.getDocumentsDir()
                    if (docsDir.exists() && docsDir.isDirectory) {
                        // Only the top level is read, so nested folders are left out, and a null
                        // listing writes no document entries.
                        docsDir.listFiles()?.forEach { file ->
                            if (file.isFile) {
                                val entry = ZipEntry("documents/${file.name}")
                                zipOut.putNextEntry(entry)
                                
                                FileInputStream(file).use { fis: FileInputStream ->
                                    fis.copyTo(zipOut)
                                }
                                zipOut.closeEntry()
                            }
                        }
                    }

                    // 2. Save metadata backup stub
                    val metaEntry = ZipEntry("backup_meta.txt")
                    zipOut.putNextEntry(metaEntry)
                    // The time is in epoch milliseconds, and toByteArray encodes in UTF-8.
                    val metaContent = "LembDocs Backup v1.6.0\nCreated: ${System.currentTimeMillis()}\nAuthor: SampleStudio"
                    zipOut.write(metaContent.toByteArray())
                    zipOut.closeEntry()
                }
            } ?: return@withContext false
            // Reached only after both use blocks closed without throwing, so true means the
            // archive was fully finished.
            return@withContext true
        } catch (e: Exception) {
            // Any exception, including one thrown while opening the Uri, is printed and mapped to
            // false. The target may then hold a partial archive.
            e.printStackTrace()
            return@withContext false
        }
    }

    /**
     * Restores private app documents from a ZIP backup via SAF Uri.
     */
    suspend fun restoreBackup(sourceUri: Uri): Int = withContext(Dispatchers.IO) {
        var restoredFilesCount = 0
        try {
            context.contentResolver.openInputStream(sourceUri)?.use { inputStream ->
                ZipInputStream(BufferedInputStream(inputStream)).use { zipIn ->
                    var zipEntry = zipIn.nextEntry
                    while (zipEntry != null) {
                        if (!zipEntry.isDirectory && zipEntry.name.startsWith("documents/")) {
                            // For example, documents/a.pdf gives a.pdf, while a name that is only
                            // spaces after the prefix is skipped.
                            val fileName = zipEntry.name.substringAfter("documents/")
                            if (fileName.isNotBlank()) {
                                val docsDir = storageManager.getDocumentsDir()
                                val destFile = File(docsDir, fileName)
                                // Skip entries whose path would escape the documents directory
                                val docsPath = docsDir.canonicalPath + File.separator
                                // The trailing separator stops a sibling such as documentsX from
                                // matching, and a name like ../x resolves outside and is neither
                                // written nor counted. A file with the same name is overwritten.
                                if (destFile.canonicalPath.startsWith(docsPath)) {
                                    FileOutputStream(destFile).use { fos ->
                                        zipIn.copyTo(fos)
                                    }
                                    restoredFilesCount++
                                }
                            }
                        }
                        zipIn.closeEntry()
                        zipEntry = zipIn.nextEntry
                    }
                }
            }
        } catch (e: Exception) {
            // An exception ends the loop but keeps the files already written, so the caller gets a
            // partial count.
            e.printStackTrace()
        }
        return@withContext restoredFilesCount
    }
}
