/*
 * Shows a full-screen picker of launcher apps in a five-column grid with a search box on top, and
 * reports every pick or dismissal through one callback. SelectAppPageContent reads three state
 * slices from SelectAppPageViewModel and chooses between the search result and the full display
 * list. It hands the chosen list to DisplayAppList, which forwards each icon click with the
 * caller's listType attached. The system back press and the toolbar close button both report a
 * null app with LauncherAppsClickIdentifier.NONE.
 */
package com.selritro.gamemodex.features.selectAppPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.GameModeXTextInput
import com.selritro.gamemodex.commons.components.Keyboard
import com.selritro.gamemodex.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.gamemodex.commons.components.VerticalGrid
import com.selritro.gamemodex.commons.components.appDisplay.AppDisplayIcon
import com.selritro.gamemodex.commons.components.appDisplay.data.LauncherAppsClickIdentifier
import com.selritro.gamemodex.commons.components.keyboardAsState
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.features.selectAppPage.SelectAppPageState
import com.selritro.gamemodex.features.selectAppPage.SelectAppPageViewModel
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.gamemodex.theme.DialogBackground

/**
 * Both callers of selectedApp here, the dismiss path and the icon clicks, pass listType back
 * unchanged as the third argument. isShowToolbar switches the title bar and the spacer at the top
 * of the list on or off together.
 */
@Composable
fun SelectAppPageContent(
    isShowToolbar: Boolean = true,
    listType: SelectedAppsIdentifier = SelectedAppsIdentifier.SELECTED_GAMES_APPS,
    selectedApp: (
        DisplayAppsItemModel?,
        LauncherAppsClickIdentifier,
        SelectedAppsIdentifier
    ) -> Unit
) {
    val viewModel: SelectAppPageViewModel = mavericksViewModel()
    val allAppsList by viewModel.collectAsState(SelectAppPageState::allAppsList)
    val searchedList by viewModel.collectAsState(SelectAppPageState::searchedList)
    val displayAppsList by viewModel.collectAsState(SelectAppPageState::displayAllAppsList)
    val keyboard by keyboardAsState()

    val enteredApp = remember { mutableStateOf(TextFieldValue("")) }
    // The loading overlay needs both conditions. A reload that starts while displayAppsList
    // already holds items keeps the grid visible instead of covering it.
    val isLoading = allAppsList is Loading && displayAppsList.isEmpty()
    // A search result replaces the full list only while its pair's second part and the search box
    // are non-empty. A null result (none yet) also falls back to displayAppsList.
    val searchedItemList = searchedList.invoke()?.takeIf {
        it.second.isNotEmpty() && enteredApp.value.text.isNotEmpty()
    }?.first

    val listToShow = searchedItemList ?: displayAppsList
    // Keying remember on selectedApp and listType keeps one dismiss lambda across recompositions
    // and builds a new one only when either input changes. BackHandler and the toolbar close
    // button share this same lambda.
    val onDismiss = remember(selectedApp, listType) {
        { selectedApp(null, LauncherAppsClickIdentifier.NONE, listType) }
    }
    // While this composable is in composition, the system back press is intercepted and treated as
    // a dismissal rather than leaving the screen.
    BackHandler(onBack = onDismiss)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { /* Consumes clicks so they don't reach the content behind */ },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .background(DialogBackground)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (isShowToolbar) {
                PageTitleWhereAboutMessageShow(
                    suffixText = stringResource(id = R.string.select_app),
                    toolbarHorizontalSpacing = DisplayUnitConverterCompose.getDP(0).dp,
                    onClickClose = onDismiss
                )
            }
            // weight(1f) gives the list area whatever height is left in the Column after the
            // optional toolbar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This spacer sits between the toolbar and the search box, so it is added only
                    // when the toolbar is shown.
                    if (isShowToolbar) {
                        item {
                            Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
                        }
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(16).dp,
                                    top = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(16).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // The input receives the MutableState itself, so typing writes into
                            // enteredApp. That value drives both the emptiness check on the search
                            // result and the text sent to getSearchAppList.
                            GameModeXTextInput(
                                hintText = stringResource(R.string.search),
                                enteredText = enteredApp,
                                keyboardType = KeyboardType.Text,
                                textAlign = TextAlign.Start,
                                background = colorResource(R.color.bg_blue_dark_overlay_dark)
                            )
                        }
                    }
                    // The whole grid is one LazyColumn item, so every app icon is composed
                    // together instead of row by row as the list scrolls.
                    item {
                        DisplayAppList(
                            appsList = listToShow,
                            listType = listType,
                            selectedApp = selectedApp
                        )
                    }
                    item {
                        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
                    }
                }
            }
        }
        //region Search game list section
        if (keyboard == Keyboard.Opened) {
            // This call runs during composition, so it repeats on each recomposition while the
            // keyboard is open, using the current text. After the keyboard closes no new search
            // starts. The last result still replaces the full list as long as the search box is
            // not empty.
            viewModel.getSearchAppList(searchText = enteredApp.value.text)
        }
        //endregion
        //region loading
        Crossfade(targetState = isLoading) {
            if (it) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {}
                        .background(colorResource(R.color.bg_blue_dark_overlay_dark))
                        .padding(horizontal = DisplayUnitConverterCompose.getDP(16).dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.wrapContentSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                    }
                }
            }
        }
        //endregion
    }
}

/**
 * A null appsList produces an empty grid rather than an error. Each icon's onClick supplies the
 * item and the click type, and listType is appended before calling selectedApp.
 */
@Composable
private fun DisplayAppList(
    appsList: List<DisplayAppsItemModel>?,
    listType: SelectedAppsIdentifier,
    selectedApp: (
        DisplayAppsItemModel?,
        LauncherAppsClickIdentifier,
        SelectedAppsIdentifier
    ) -> Unit
) {
    // columns = 5 fixes the grid at five icons per row.
    VerticalGrid(columns = 5) {
        appsList?.forEach { app ->
            AppDisplayIcon(
                app,
                onClick = { selectAppItemModel, clickType ->
                    selectedApp(selectAppItemModel, clickType, listType)
                }
            )
        }
    }
}
