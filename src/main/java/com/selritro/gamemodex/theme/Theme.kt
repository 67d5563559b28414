/*
 * Wraps content in MaterialTheme with this package's typography and shapes, leaving colors at the
 * MaterialTheme defaults.
 */
package com.selritro.gamemodex.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun GameModeXTheme(
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        typography = gameModeXTypography,
        shapes = shapes,
        content = content
    )
}
