/*
 * Maps between RoomEntity and the Room domain model around RoomDao. The one Flow read converts
 * each emitted list element by element, and the three writes convert a Room with
 * RoomEntity.fromDomain before the DAO call. Apart from the injected DAO it holds no state.
 */
package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.RoomDao
import com.galvilor.app.data.local.entity.RoomEntity
import com.galvilor.app.domain.model.Room
import com.galvilor.app.domain.repository.RoomRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class RoomRepositoryImpl @Inject constructor(
    private val roomDao: RoomDao
) : RoomRepository {

    override fun getAllRooms(): Flow<List<Room>> =
        roomDao.getAllRoomsFlow().map { it.map { e -> e.toDomain() } }

    /**
     * Returns whatever id the DAO's insert returns for the new row.
     */
    override suspend fun insertRoom(room: Room): Long =
        roomDao.insertRoom(RoomEntity.fromDomain(room))

    override suspend fun updateRoom(room: Room) {
        roomDao.updateRoom(RoomEntity.fromDomain(room))
    }

    override suspend fun deleteRoom(room: Room) {
        roomDao.deleteRoom(RoomEntity.fromDomain(room))
    }
}
