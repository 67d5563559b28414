/*
 * Draws the down-arrow drawable as a square icon, rotated and tinted from a color resource; the
 * title bar turns it by 90 degrees to use as its back arrow.
 */
package com.selritro.gamemodex.commons.components

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.selritro.gamemodex.R

/**
 * A down arrow turned by angle degrees (-90 points right, 90 left).
 */
@Composable
fun DownArrowIcon(iconWidth: Dp, angle: Float, @ColorRes color: Int) {
    // rotate changes only drawing, so the layout box stays iconWidth square at any angle.
    Icon(
        painter = painterResource(id = R.drawable.ic_down_arrow),
        contentDescription = null,
        modifier = Modifier
            .size(iconWidth)
            .rotate(angle),
        tint = colorResource(id = color)
    )
}
