/*
 * Room queries for session_count. They give the total and open row counts, insert one session, and
 * close every row whose status equals openStatus by writing the end status and end time in one
 * update.
 */
package com.selritro.gamemodex.database.sessionCount

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SessionCountDao {
    @Query("SELECT COUNT(*) FROM session_count")
    suspend fun getCount(): Long

    @Query("SELECT COUNT(*) FROM session_count WHERE sessionStatus = :openStatus")
    suspend fun getOpenCount(openStatus: Int): Long

    @Insert
    suspend fun insertSession(item: SessionCountItemModel)

    @Query("UPDATE session_count SET sessionStatus = :endStatus, endTime = :endTime WHERE sessionStatus = :openStatus")
    suspend fun endOpenSessions(openStatus: Int, endStatus: Int, endTime: Long)
}
