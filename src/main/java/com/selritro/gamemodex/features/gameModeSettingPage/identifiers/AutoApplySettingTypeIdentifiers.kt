package com.selritro.gamemodex.features.gameModeSettingPage.identifiers

/**
 * When the game settings apply: never, while a game is launched from this app, or whenever a
 * selected game is open (premium). value is what IS_AUTO_APPLY_SETTINGS stores.
 */
enum class AutoApplySettingTypeIdentifiers(val value: Long) {
    OFF(0L),
    WITHIN_APP(1L),
    ANYWHERE(2L)
}
