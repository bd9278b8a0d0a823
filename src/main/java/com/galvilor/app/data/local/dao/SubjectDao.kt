/*
 * Room DAO for subjects: a Flow ordered by name, a lookup by id, and writes matched on primary
 * key.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.SubjectEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SubjectDao {

    /**
     * NOCASE makes the order ignore case for ASCII letters only.
     */
    @Query("SELECT * FROM subjects ORDER BY name COLLATE NOCASE ASC")
    fun getAllSubjectsFlow(): Flow<List<SubjectEntity>>

    /**
     * Null when no subject has this id.
     */
    @Query("SELECT * FROM subjects WHERE id = :id")
    suspend fun getSubjectById(id: Long): SubjectEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubject(subject: SubjectEntity): Long

    @Update
    suspend fun updateSubject(subject: SubjectEntity)

    @Delete
    suspend fun deleteSubject(subject: SubjectEntity)
}
