package com.selritro.gamemodex.database.sessionCount

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One game session: sessionStatus 1 while it is open, 2 once it has ended.
 */
@Entity(tableName = "session_count")
data class SessionCountItemModel(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val packageName: String,
    val sessionStatus: Int,
    val startTime: Long,
    val endTime: Long = 0
)
