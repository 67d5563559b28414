/*
 * Renders one centered, full-width message in the subtitle color for pages whose list is empty;
 * padding and font size go through DisplayUnitConverterCompose, so they grow with screen width.
 */
package com.selritro.gamemodex.commons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * Empty-state message shown where a list has nothing to show.
 */
@Composable
fun NoHistoryPageHome(message: String) {
    // The 24 padding and 16 font are design values for a 360dp width: on a 400dp-wide screen they
    // become about 26.7dp and 17.8sp.
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(DisplayUnitConverterCompose.getDP(24).dp),
        color = colorResource(id = R.color.sub_title_text_color),
        style = gameModeXTypography.body1.copy(
            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
            textAlign = TextAlign.Center
        )
    )
}
