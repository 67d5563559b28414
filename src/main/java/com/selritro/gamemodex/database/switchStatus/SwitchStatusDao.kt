package com.selritro.gamemodex.database.switchStatus

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SwitchStatusDao {
    @Query("SELECT * FROM switch_status WHERE type = :type")
    suspend fun getSwitchNumber(type: String): SwitchStatusItemModel?

    // A non-zero status reads as true; a missing row reads as null.
    @Query("SELECT status != 0 FROM switch_status WHERE type = :type")
    suspend fun getSwitchStatus(type: String): Boolean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSwitchStatusItem(item: SwitchStatusItemModel)
}
