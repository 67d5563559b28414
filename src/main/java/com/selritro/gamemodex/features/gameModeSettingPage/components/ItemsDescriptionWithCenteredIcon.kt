/*
 * Draws one settings row: a bold white title over a subtitle in the sub-title colour, between a
 * leading icon tinted with the accent colour and a trailing icon tinted premium green. Every size
 * (28, 24, 12, 16) goes through DisplayUnitConverterCompose before it is used as dp or sp.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * A title and a line under it, between two icons centred on their height.
 */
@Composable
fun ItemsDescriptionWithCenteredIcon(
    title: String,
    subtitle1: String,
    startingCenterIconPainter: Painter,
    endingCenterIconPainter: Painter
) {
    // Both icons share one modifier, so they always have the same size. The null content
    // description marks them as decorative for accessibility.
    val iconModifier = Modifier.size(DisplayUnitConverterCompose.getDP(28).dp)
    // Vertical centring keeps both icons level with the middle of the text block, however many
    // lines the subtitle wraps to.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DisplayUnitConverterCompose.getDP(24).dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(startingCenterIconPainter, null, iconModifier, tint = colorResource(id = R.color.accent_color))
        // weight(1f) gives the text column all the width the two icons leave, which pins the
        // trailing icon to the row's end; without it the column would only be as wide as its text.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = DisplayUnitConverterCompose.getDP(12).dp)
        ) {
            // Only size and weight are changed; the rest of the style comes from body1.
            Text(
                text = title,
                color = Color.White,
                style = gameModeXTypography.body1.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Text(
                text = subtitle1,
                color = colorResource(id = R.color.sub_title_text_color),
                style = gameModeXTypography.body2
            )
        }
        Icon(endingCenterIconPainter, null, iconModifier, tint = colorResource(id = R.color.premium_green))
    }
}
