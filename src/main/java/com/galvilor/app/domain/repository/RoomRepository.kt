/*
 * Declares basic room storage: an observable list of all rooms plus suspend insert, update and
 * delete.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Room
import kotlinx.coroutines.flow.Flow

interface RoomRepository {
    fun getAllRooms(): Flow<List<Room>>
    suspend fun insertRoom(room: Room): Long
    suspend fun updateRoom(room: Room)
    suspend fun deleteRoom(room: Room)
}
