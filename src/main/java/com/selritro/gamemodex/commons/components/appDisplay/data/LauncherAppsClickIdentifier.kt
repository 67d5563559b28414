package com.selritro.gamemodex.commons.components.appDisplay.data

/**
 * NONE: nothing was picked (back or close); APP_CLICK: an app icon was tapped.
 */
enum class LauncherAppsClickIdentifier {
    NONE,
    APP_CLICK
}
