package com.selritro.gamemodex.database.selectedApps

import androidx.room.Entity

/**
 * One package in one stored list (listType is a SelectedAppsIdentifier value).
 */
@Entity(tableName = "selected_apps", primaryKeys = ["listType", "packageName"])
data class SelectedAppsItemModel(
    val listType: String,
    val packageName: String
)
