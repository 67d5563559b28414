/*
 * Lists the page's cards as plain constants with no values, so any code that keys on them depends
 * only on their names or their declaration order.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.identifiers

/**
 * The cards of the game mode settings page.
 */
enum class SettingPageItemIdentifiers {
    SESSION_COUNT,
    SECTION_SETTING,
    SELECTED_GAMES_APP,
    AUTO_APPLY,
    RAM_BOOST,
    WHITE_LIST_RAM_BOOST_APP,
    BRIGHTNESS,
    VOLUME,
    HIDE_RUNNING_NOTIFICATION,
    DND,
    BLOCK_WHATSAPP_CALL,
    BLOCK_INTERNET,
    WHITE_LIST_INTERNET_GAMES,
    WHITE_LIST_INTERNET_OTHER,
    SECTION_FAQ,
    KEEP_ALIVE_APP
}
