/*
 * One app to list: package name, display name and an optional icon.
 */
package com.selritro.gamemodex.features.selectAppPage.data

import androidx.compose.ui.graphics.ImageBitmap

data class DisplayAppsItemModel(
    val packageName: String,
    val appName: String,
    val iconBitmap: ImageBitmap?
)
