/*
 * Room DAO for the rooms table, listed by name ignoring ASCII case. Rows are inserted, updated and
 * deleted by primary key.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.RoomEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RoomDao {

    @Query("SELECT * FROM rooms ORDER BY name COLLATE NOCASE ASC")
    fun getAllRoomsFlow(): Flow<List<RoomEntity>>

    /**
     * REPLACE overwrites a row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRoom(room: RoomEntity): Long

    @Update
    suspend fun updateRoom(room: RoomEntity)

    @Delete
    suspend fun deleteRoom(room: RoomEntity)
}
