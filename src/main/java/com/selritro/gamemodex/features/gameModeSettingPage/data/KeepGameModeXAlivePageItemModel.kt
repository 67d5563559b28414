/*
 * Immutable value type that pairs a title and a message with an identifier for one page item.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.data

import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.KeepGameModeXAlivePageItemIdentifiers

/**
 * With no arguments, both texts are empty and the identifier is RESTART_NOTIFICATION_SERVICE;
 * equality compares all three fields.
 */
data class KeepGameModeXAlivePageItemModel(
    val title: String = "",
    val message: String = "",
    val identifier: KeepGameModeXAlivePageItemIdentifiers = KeepGameModeXAlivePageItemIdentifiers.RESTART_NOTIFICATION_SERVICE
)
