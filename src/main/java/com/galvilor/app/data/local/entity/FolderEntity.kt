/*
 * Room row for a folder and its two-way mapping to the Folder model. Both directions copy the same
 * five fields.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Folder

/**
 * Folder.documentCount is not stored, so a folder read back has the default of 0.
 */
@Entity(tableName = "folders")
data class FolderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val icon: String = "📁",
    val colorHex: String = "#3B82F6",
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * updatedAt is copied as is; neither direction sets it to the current time.
     */
    fun toDomain(): Folder = Folder(
        id = id,
        name = name,
        icon = icon,
        colorHex = colorHex,
        updatedAt = updatedAt
    )

    companion object {
        fun fromDomain(f: Folder) = FolderEntity(
            id = f.id,
            name = f.name,
            icon = f.icon,
            colorHex = f.colorHex,
            updatedAt = f.updatedAt
        )
    }
}
