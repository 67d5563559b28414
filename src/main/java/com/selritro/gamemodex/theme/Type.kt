/*
 * Declares the app's font family and the Material Typography built on it, which GameModeXTheme
 * installs. Every text style uses ceraRoundedPro, and both font size and letter spacing go through
 * DisplayUnitConverterCompose.getSP before becoming sp units, so any scaling getSP applies reaches
 * all text at once. Headline, body, button, caption and overline styles are white, while both
 * subtitle styles are gray. Changing the font family, or the behavior of getSP, changes every
 * style together.
 */
package com.selritro.gamemodex.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

/**
 * Maps each weight to a font resource. The italic entry points at the same regular file as the
 * Normal entry, so italic text at normal weight is drawn from those same glyphs. Weights not
 * declared here, such as SemiBold, are resolved by the font matcher to one of the listed weights.
 */
val ceraRoundedPro = FontFamily(
    Font(R.font.cera_round_pro_regular, FontWeight.Normal),
    Font(R.font.cera_round_pro_medium, FontWeight.Medium),
    Font(R.font.cera_round_pro_bold, FontWeight.Bold),
    Font(R.font.cera_round_pro_light, FontWeight.Light),
    Font(R.font.cera_round_pro_regular, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.cera_round_pro_black, FontWeight.Black)
)

/**
 * All thirteen Material Typography slots are set, so no style falls back to a library default.
 * Sizes descend from h1 at 96 to overline at 10. Letter spacing is negative only for h1 (-1.5) and
 * h2 (-0.5) and is zero for h3 and h5. h2 is the one style that sets no fontWeight, so the weight
 * it renders with is left to font resolution.
 */
val gameModeXTypography = Typography(
    h1 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Light,
        fontSize = DisplayUnitConverterCompose.getSP(96).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(-1.5f).sp
    ),
    h2 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontSize = DisplayUnitConverterCompose.getSP(60).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(-0.5f).sp
    ),
    h3 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(48).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0).sp
    ),
    h4 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(34).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.25f).sp
    ),
    h5 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(24).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0).sp
    ),
    h6 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Medium,
        fontSize = DisplayUnitConverterCompose.getSP(20).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.15f).sp
    ),
    subtitle1 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.Gray,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.15f).sp
    ),
    subtitle2 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.Gray,
        fontWeight = FontWeight.Medium,
        fontSize = DisplayUnitConverterCompose.getSP(14).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.1f).sp
    ),
    body1 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.5f).sp
    ),
    body2 = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(14).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.25f).sp
    ),
    button = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Medium,
        fontSize = DisplayUnitConverterCompose.getSP(14).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(1.25f).sp
    ),
    caption = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(12).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(0.4f).sp
    ),
    overline = TextStyle(
        fontFamily = ceraRoundedPro,
        color = Color.White,
        fontWeight = FontWeight.Normal,
        fontSize = DisplayUnitConverterCompose.getSP(10).sp,
        letterSpacing = DisplayUnitConverterCompose.getSP(1.5f).sp
    )
)
