package com.selritro.gamemodex.features.gameModeSettingPage.identifiers

/**
 * The steps of the keep-alive page, in the order they are shown.
 */
enum class KeepGameModeXAlivePageItemIdentifiers {
    RESTART_NOTIFICATION_SERVICE,
    BATTERY_OPTIMIZATION,
    AUTO_START,
    LOCK_APP_IN_RECENT,
    OTHER
}
