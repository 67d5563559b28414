/*
 * Room access to the selected_apps table: it reads one list by its key, adds rows, and deletes a
 * package from every list at once.
 */
package com.selritro.gamemodex.database.selectedApps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SelectedAppsDao {
    @Query("SELECT * FROM selected_apps WHERE listType = :listType")
    suspend fun getSelectedApps(listType: String): List<SelectedAppsItemModel>

    /**
     * IGNORE skips any row whose list and package pair is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSelectedApps(items: List<SelectedAppsItemModel>)

    @Query("DELETE FROM selected_apps WHERE packageName = :packageName")
    suspend fun deletePackage(packageName: String)
}
