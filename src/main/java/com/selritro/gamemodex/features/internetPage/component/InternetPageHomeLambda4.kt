package com.selritro.gamemodex.features.internetPage.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * Centred error message. fillMaxWidth is needed for TextAlign.Center to act across the row, since
 * otherwise the text box only wraps its content. Vertical padding is zero, and getSP(24) replaces
 * the h5 font size.
 */
internal val InternetPageHomeLambda4: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.fillMaxWidth().padding(
        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
        vertical = DisplayUnitConverterCompose.getDP(0).dp,
    )
    val text: String = stringResource(R.string.no_internet_error_message)
    val style = gameModeXTypography.h5.copy(
        fontWeight = FontWeight.Medium,
        fontSize = DisplayUnitConverterCompose.getSP(24).sp,
        textAlign = TextAlign.Center,
    )
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        style = style,
    )
}
