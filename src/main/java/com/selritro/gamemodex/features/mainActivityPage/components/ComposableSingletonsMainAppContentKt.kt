/*
 * Holds three composable lambdas, one for each main page: the game mode settings, profile and
 * premium screens. Each takes a visibility flag and draws its screen only when the flag is true,
 * emitting nothing otherwise.
 */
package com.selritro.gamemodex.features.mainActivityPage.components

import androidx.compose.runtime.Composable
import com.selritro.gamemodex.features.gameModeSettingPage.components.GameModeSettingPageHome
import com.selritro.gamemodex.features.premiumPage.components.GameModeXPremiumScreen
import com.selritro.gamemodex.features.profilePage.components.ProfilePageContent

internal val gameModePage: @Composable (visible: Boolean) -> Unit = {
    if (it) {
        GameModeSettingPageHome()
    }
}

internal val profilePage: @Composable (visible: Boolean) -> Unit = {
    if (it) {
        ProfilePageContent()
    }
}

internal val premiumPage: @Composable (visible: Boolean) -> Unit = {
    if (it) {
        GameModeXPremiumScreen()
    }
}
