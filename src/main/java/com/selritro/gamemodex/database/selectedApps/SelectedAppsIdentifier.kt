package com.selritro.gamemodex.database.selectedApps

/**
 * The stored app lists; value is the list key in the table and the settings cards' store key.
 */
enum class SelectedAppsIdentifier(val value: String) {
    SELECTED_GAMES_APPS("selected_games_apps"),
    WHITELIST_RAM_BOOST_APPS("whitelist_ram_boost_apps"),
    WHITELIST_BLOCK_INTERNET_APPS("whitelist_block_internet_apps")
}
