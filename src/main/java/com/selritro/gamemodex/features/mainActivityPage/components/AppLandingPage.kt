/*
 * Builds the main screen's tab layout from the MainActivityViewModel state. The offered tabs
 * depend on premium status, and the selected tab comes from the view model. Tab clicks and back
 * presses write the choice back through setStateBottomNavItem. The shown tab is always derived and
 * never stored, so a stored tab that is no longer offered shows Game Mode without any state write.
 */
package com.selritro.gamemodex.features.mainActivityPage.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.gamemodex.R
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.mainActivityPage.repository.MainPageDataProvider
import com.selritro.gamemodex.features.mainActivityPage.repository.MainPageScreen
import com.selritro.gamemodex.theme.bottom_nav_divider
import com.selritro.gamemodex.theme.gameModeXBG

/**
 * The landing page: the selected tab's page above a bottom navigation bar. Back on another tab
 * returns to Game Mode, back on Game Mode closes the activity.
 */
@Composable
fun AppLandingPage(isPremiumActive: Boolean, viewModel: MainActivityViewModel, activity: Activity) {
    val selectedItem by viewModel.collectAsState(MainActivityState::selectedBottomNavItem)
    val bottomNavItems = MainPageDataProvider.bottomNavItems(isPremiumActive)
    // A tab that is no longer offered (Premium once bought) falls back to Game Mode.
    val currentItem = selectedItem.takeIf { it in bottomNavItems } ?: MainPageScreen.GameMode

    BackHandler {
        // Tests currentItem, not the stored value. With premium active and Premium still stored,
        // currentItem is Game Mode, so back finishes the activity instead of switching tabs.
        if (currentItem != MainPageScreen.GameMode) viewModel.setStateBottomNavItem() else activity.finish()
    }
    Scaffold(
        backgroundColor = gameModeXBG,
        bottomBar = {
            BottomNavigation(backgroundColor = bottom_nav_divider) {
                // Adds one item per offered tab, in the provider's order; only the item equal to
                // currentItem is drawn as selected.
                bottomNavItems.forEach { screen ->
                    BottomNavigationItem(
                        selected = screen == currentItem,
                        onClick = { viewModel.setStateBottomNavItem(screen) },
                        icon = { Icon(painterResource(id = screen.icon), contentDescription = null) },
                        label = { Text(stringResource(id = screen.resourceId)) },
                        selectedContentColor = colorResource(id = R.color.accent_color),
                        unselectedContentColor = colorResource(id = R.color.bottom_nav_inactive)
                    )
                }
            }
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // All three pages are called on every recomposition, with at most one flag true, so
            // each page decides itself what to draw when it is not the current tab.
            gameModePage(currentItem == MainPageScreen.GameMode)
            profilePage(currentItem == MainPageScreen.Profile)
            premiumPage(currentItem == MainPageScreen.Premium)
        }
    }
}
