/*
 * Draws one indicator dot of a carousel as a rounded bar; the active dot is twice as wide and
 * drawn in the given color.
 */
package com.selritro.gamemodex.commons.components.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.selritro.gamemodex.theme.overlay_light_30

/**
 * One page dot; the active one is twice as wide and drawn in activeDotColor.
 */
@Composable
fun CarouselDot(isActive: Boolean, activeDotColor: Color, width: Dp, height: Dp) {
    // Half the height as horizontal padding on each side puts one height between dots, and a
    // corner radius of height rounds the ends fully: width 8 and height 8 give an 8 by 8 dot, or
    // 16 by 8 when active.
    Box(
        modifier = Modifier
            .padding(horizontal = height / 2)
            .size(if (isActive) width * 2 else width, height)
            .background(if (isActive) activeDotColor else overlay_light_30, RoundedCornerShape(height))
    )
}
