/*
 * Defines the fixed set of main page screens, each pairing a route string with a label string
 * resource and an icon drawable resource.
 */
package com.selritro.gamemodex.features.mainActivityPage.repository

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selritro.gamemodex.R

sealed class MainPageScreen(val route: String, @StringRes val resourceId: Int, @DrawableRes val icon: Int) {
    object GameMode : MainPageScreen("GameMode", R.string.game_mode, R.drawable.ic_dnd_game)
    object Premium : MainPageScreen("Premium", R.string.nav_premium, R.drawable.ic_nav_crown)
    object Profile : MainPageScreen("Profile", R.string.profile, R.drawable.ic_profile)

}
