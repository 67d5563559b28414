/*
 * Shows one entry of the app_quotes string array as centered italic text. The entry is picked by a
 * number counted from 1 that wraps around the array.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * One of the app's gaming quotes, by its number (counted from 1, wrapping around the list).
 */
@Composable
fun AppQuoteUI(quoteNumber: Int) {
    val quotes = stringArrayResource(id = R.array.app_quotes)
    // Kotlin's mod keeps the index between 0 and size minus 1 even for large or negative numbers.
    // With 5 quotes, 1 picks index 0, 7 picks 1 and 0 picks 4. The array must not be empty, since
    // mod by zero throws.
    Text(
        text = quotes[(quoteNumber - 1).mod(quotes.size)],
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                vertical = DisplayUnitConverterCompose.getDP(16).dp
            ),
        color = colorResource(id = R.color.sub_title_text_color),
        style = gameModeXTypography.body1.copy(
            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
            fontStyle = FontStyle.Italic,
            textAlign = TextAlign.Center
        )
    )
}
