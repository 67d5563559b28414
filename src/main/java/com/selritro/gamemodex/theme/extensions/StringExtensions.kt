package com.selritro.gamemodex.theme.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * Text between a pair of '*' is drawn bold in the given colour; the markers are dropped.
 * "Go *Premium* now" shows "Go Premium now" with "Premium" bold.
 */
fun String.parseBoldColor(color: Color): AnnotatedString = buildAnnotatedString {
    split('*').forEachIndexed { index, part ->
        if (index % 2 == 1) {
            withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) { append(part) }
        } else {
            append(part)
        }
    }
}
