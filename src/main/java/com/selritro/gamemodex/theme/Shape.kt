/*
 * Material shape scale: small and medium get 4-unit rounded corners and large gets 16, each value
 * passed through getDP before being wrapped in Dp.
 */
package com.selritro.gamemodex.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.Dp

import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

val shapes = Shapes(
    small = RoundedCornerShape(Dp(DisplayUnitConverterCompose.getDP(4))),
    medium = RoundedCornerShape(Dp(DisplayUnitConverterCompose.getDP(4))),
    large = RoundedCornerShape(Dp(DisplayUnitConverterCompose.getDP(16)))
)
