package com.galvilor.app.data.local.entity

import com.galvilor.app.domain.model.Tag

data class TagEntity(
    val id: Long = 0,
    val name: String,
    val colorHex: String = "#3B82F6"
) {
    fun toDomain(): Tag = Tag(id, name, colorHex)
    
    companion object {
        fun fromDomain(tag: Tag): TagEntity = TagEntity(tag.id, tag.name, tag.colorHex)
    }
}
