/*
 * Loads the installed apps on IO when created and answers name searches from that list. It skips a
 * search whose text equals the previous one.
 */
package com.selritro.gamemodex.features.selectAppPage

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.selritro.gamemodex.features.selectAppPage.repository.SelectAppPageDataRepository
import kotlinx.coroutines.Dispatchers

class SelectAppPageViewModel(initialState: SelectAppPageState) : MavericksViewModel<SelectAppPageState>(initialState) {

    init {
        suspend { SelectAppPageDataRepository().getAllAppsList() }.execute(Dispatchers.IO) {
            // Async invoke is null until Success, so the shown list keeps its old value while
            // loading or after a failure.
            copy(allAppsList = it, displayAllAppsList = it() ?: displayAllAppsList)
        }
    }

    /** The apps whose name contains searchText, ignoring case, paired with that text. */
    fun getSearchAppList(searchText: String) = withState { state ->
        if (state.searchedList()?.second == searchText) return@withState
        // An empty search text matches every app.
        val found = state.displayAllAppsList.filter { it.appName.contains(searchText, ignoreCase = true) }
        setState { copy(searchedList = Success(found to searchText)) }
    }
}
