/*
 * Shrinks a single-line text's font step by step after each layout until the line stops
 * overflowing its width.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * One line of text that shrinks its font until it fits the width it is given.
 */
@Composable
fun AutoSizeText(text: String, style: TextStyle, color: Color) {
    // Keyed on text and style, so new input starts again from the caller's full size and not from
    // the last shrunk one.
    var textStyle by remember(text, style) { mutableStateOf(style) }
    Text(
        text = text,
        color = color,
        style = textStyle,
        maxLines = 1,
        softWrap = false,
        onTextLayout = { result ->
            if (result.didOverflowWidth) {
                // Each overflow cuts the size by 10% and triggers another layout: 20sp becomes
                // 18sp, then 16.2sp, until the line fits.
                textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9f)
            }
        }
    )
}
