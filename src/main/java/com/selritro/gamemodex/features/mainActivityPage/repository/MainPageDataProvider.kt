/*
 * Builds the bottom navigation order: GameMode first and Profile last, with Premium between them
 * only while premium is inactive.
 */
package com.selritro.gamemodex.features.mainActivityPage.repository

object MainPageDataProvider {
    fun bottomNavItems(isPremiumActive: Boolean): ArrayList<MainPageScreen> {
        val bottomNavItems = arrayListOf<MainPageScreen>()

        bottomNavItems.add(MainPageScreen.GameMode)

        // Example: false gives three items, true gives two.
        if (!isPremiumActive) {
            bottomNavItems.add(MainPageScreen.Premium)
        }

        bottomNavItems.add(MainPageScreen.Profile)

        return bottomNavItems
    }
}
