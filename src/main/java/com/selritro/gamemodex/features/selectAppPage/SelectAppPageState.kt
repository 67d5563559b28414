package com.selritro.gamemodex.features.selectAppPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel

/**
 * The installed apps, the shown list, and the last search: its result with the text searched for.
 */
data class SelectAppPageState(
    val allAppsList: Async<List<DisplayAppsItemModel>> = Uninitialized,
    val displayAllAppsList: List<DisplayAppsItemModel> = emptyList(),
    val searchedList: Async<Pair<List<DisplayAppsItemModel>, String>> = Uninitialized
) : MavericksState
