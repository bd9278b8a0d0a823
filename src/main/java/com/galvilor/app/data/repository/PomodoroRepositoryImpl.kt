package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.PomodoroDao
import com.galvilor.app.data.local.entity.PomodoroSessionEntity
import com.galvilor.app.domain.model.PomodoroSession
import com.galvilor.app.domain.repository.PomodoroRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 专注番茄钟记录仓库实现类
 * 封装了 Dao 的操作，对外提供业务领域模型 (Domain Model)
 *
 * 使用 @Singleton 标记，确保只存在一个 Repository 实例。
 */
@Singleton
class PomodoroRepositoryImpl @Inject constructor(
    private val pomodoroDao: PomodoroDao // 通过构造函数注入 Dao 实例
) : PomodoroRepository {

    /**
     * 获取所有历史专注记录
     * @return 返回一个 Flow，每次发出的实体列表都会被转换为领域模型列表。
     */
    override fun getAllSessions(): Flow<List<PomodoroSession>> {
        // The outer map runs on every DAO emission, so each change rebuilds the whole domain list.
        return pomodoroDao.getAllSessionsFlow().map { pomodoroSessionEntities ->
            // 关键：使用 map 操作符将数据库实体 (Entity) 映射为领域模型 (Domain Model)
            pomodoroSessionEntities.map { it.toDomain() }
        }
    }

    /**
     * 获取特定科目的所有专注记录
     */
    override fun getSessionsForSubject(subjectId: Long): Flow<List<PomodoroSession>> {
        // subjectId is not checked here. An unknown id gives whatever the DAO emits for it, and an
        // empty list maps to an empty list.
        return pomodoroDao.getSessionsForSubjectFlow(subjectId).map { pomodoroSessionEntities ->
            pomodoroSessionEntities.map { it.toDomain() }
        }
    }

    /**
     * 获取今日专注记录
     * @param startOfDay 今日起始时间戳
     */
    override fun getSessionsForToday(startOfDay: Long): Flow<List<PomodoroSession>> {
        // startOfDay is passed through unchanged. Which sessions count as today is decided by the
        // DAO query, so the caller must supply the day boundary.
        return pomodoroDao.getSessionsForTodayFlow(startOfDay).map { pomodoroSessionEntities ->
            pomodoroSessionEntities.map { it.toDomain() }
        }
    }

    /**
     * 插入一条新的专注记录
     */
    override suspend fun insertSession(session: PomodoroSession): Long {
        // 关键：将领域模型转换为 Entity 实体去存数据库
        return pomodoroDao.insertSession(PomodoroSessionEntity.fromDomain(session))
    }
}
