/*
 * Draws a filled, rounded button with bold white centered text, every size scaled with screen
 * width by DisplayUnitConverterCompose. It has no click handling of its own: callers put clickable
 * into modifier, which comes first in the chain, so the whole padded box takes the tap.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * The orange action button. The click comes in the caller's modifier.
 */
@Composable
fun OrangeActionButton(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = DisplayUnitConverterCompose.getSP(18).sp
) {
    // Background is applied before padding, so the color also fills the 40 by 12 design-unit
    // padding around the text.
    Box(
        modifier = modifier
            .background(
                colorResource(id = R.color.button_large_gradient_top_default),
                RoundedCornerShape(DisplayUnitConverterCompose.getDP(30).dp)
            )
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(40).dp,
                vertical = DisplayUnitConverterCompose.getDP(12).dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // fontSize defaults to 18 design units and callers may pass their own; bold weight and
        // centered alignment are always laid over the typography's button style.
        Text(
            text = text,
            color = Color.White,
            style = gameModeXTypography.button.copy(
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
