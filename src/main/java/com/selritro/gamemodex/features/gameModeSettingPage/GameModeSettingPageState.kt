/*
 * Holds the immutable screen state for the game mode settings page, using the Mavericks state type
 * so that a view model can copy and publish it.
 */
package com.selritro.gamemodex.features.gameModeSettingPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.gamemodex.features.gameModeSettingPage.data.KeepGameModeXAlivePageItemModel
import com.selritro.gamemodex.features.gameModeSettingPage.data.SettingPageItemModel

/**
 * Each permission flag defaults to true and the item list starts empty, while the keep-alive items
 * start as Uninitialized, meaning no load has begun.
 */
data class GameModeSettingPageState(
    val hasUsageAccessPermission: Boolean = true,
    val hasNotificationAccessPermission: Boolean = true,
    val hasModifySettingPermission: Boolean = true,
    val hasVpnPermission: Boolean = true,
    val settingsPageItemList: List<SettingPageItemModel> = emptyList(),
    val keepAlivePageItems: Async<List<KeepGameModeXAlivePageItemModel>> = Uninitialized
) : MavericksState
