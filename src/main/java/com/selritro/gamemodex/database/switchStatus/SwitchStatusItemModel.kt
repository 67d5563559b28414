package com.selritro.gamemodex.database.switchStatus

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored setting, keyed by its SwitchIdentifier value (or a card's store key).
 */
@Entity(tableName = "switch_status")
data class SwitchStatusItemModel(
    @PrimaryKey val type: String,
    val status: Long,
    val message: String = ""
)
