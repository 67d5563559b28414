/*
 * Shows the page's message as one full-width paragraph from a string resource, in the sub-title
 * colour, in body1 at a converted size of 15.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * The keep-alive page's opening message, above its steps.
 */
@Composable
fun KeepAliveFaqMessage() {
    // The horizontal inset of 24 is the same one ItemsDescriptionWithCenteredIcon uses, so this
    // text starts at the same edge as those rows.
    Text(
        text = stringResource(id = R.string.keep_gamemodex_alive_faq_page_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ),
        color = colorResource(id = R.color.sub_title_text_color),
        style = gameModeXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(15).sp)
    )
}
