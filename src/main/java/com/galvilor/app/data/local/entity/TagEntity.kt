/*
 * Maps a Room "tags" row to the domain Tag and back, copying id, name and colorHex unchanged; id 0
 * lets Room generate the key.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Tag

@Entity(tableName = "tags")
data class TagEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val colorHex: String = "#3B82F6"
) {
    fun toDomain(): Tag = Tag(id, name, colorHex)
    
    companion object {
        fun fromDomain(tag: Tag): TagEntity = TagEntity(tag.id, tag.name, tag.colorHex)
    }
}
