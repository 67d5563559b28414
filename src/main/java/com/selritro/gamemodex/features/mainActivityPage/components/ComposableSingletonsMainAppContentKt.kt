package com.selritro.gamemodex.features.mainActivityPage.components

import androidx.compose.runtime.Composable
import com.selritro.gamemodex.features.gameModeSettingPage.components.GameModeSettingPageHome
import com.selritro.gamemodex.features.premiumPage.components.GameModeXPremiumScreen
import com.selritro.gamemodex.features.profilePage.components.ProfilePageContent

/**
 * Each page lambda draws its content only while visible is true. When it is false, nothing is
 * emitted and the page leaves composition.
 */
internal val lambda1: @Composable (visible: Boolean) -> Unit = {
    if (it) {
        GameModeSettingPageHome()
    }
}

internal val lambda2: @Composable (visible: Boolean) -> Unit = {
    if (it) {
        ProfilePageContent()
    }
}

internal val lambda3: @Composable (visible: Boolean) -> Unit = {
    if (it) {
        GameModeXPremiumScreen()
    }
}
