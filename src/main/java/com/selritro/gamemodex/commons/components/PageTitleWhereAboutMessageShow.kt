/*
 * Builds a toolbar row from an optional back arrow, a title that takes the remaining width, and an
 * optional close icon. Each icon appears only when its callback is non-null, so one composable
 * serves pages with back, close, both or neither. Title and suffix are joined by a space, with
 * empty parts dropped, and all sizes scale with screen width.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * A page's title bar: a back arrow when onNavigationCLick is given, the title and its suffix, and a
 * close icon when onClickClose is given.
 */
@Composable
fun PageTitleWhereAboutMessageShow(
    title: String = "",
    suffixText: String = "",
    toolbarHorizontalSpacing: Dp = DisplayUnitConverterCompose.getDP(16).dp,
    onNavigationCLick: (() -> Unit)? = null,
    onClickClose: (() -> Unit)? = null
) {
    // The horizontal padding comes from toolbarHorizontalSpacing, 16 design units by default, so a
    // page can line the bar up with its own content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = toolbarHorizontalSpacing, vertical = DisplayUnitConverterCompose.getDP(12).dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The back arrow is the down arrow turned 90 degrees; clickable comes before the 8-unit
        // padding, so the tap target is larger than the 24-unit icon.
        onNavigationCLick?.let { onBack ->
            Box(modifier = Modifier.clickable { onBack() }.padding(DisplayUnitConverterCompose.getDP(8).dp)) {
                DownArrowIcon(DisplayUnitConverterCompose.getDP(24).dp, 90f, R.color.white)
            }
        }
        // Joining only the non-empty parts avoids a stray space: title "Games" with an empty
        // suffix gives "Games", with "(3)" it gives "Games (3)"; weight(1f) pushes the close icon
        // to the row's end.
        Text(
            text = listOf(title, suffixText).filter { it.isNotEmpty() }.joinToString(" "),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = DisplayUnitConverterCompose.getDP(16).dp),
            color = Color.White,
            style = gameModeXTypography.h6.copy(
                fontSize = DisplayUnitConverterCompose.getSP(20).sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Here clickable comes after padding and size, so only the 28-unit icon itself responds,
        // not its end padding.
        onClickClose?.let { onClose ->
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .padding(end = DisplayUnitConverterCompose.getDP(16).dp)
                    .size(DisplayUnitConverterCompose.getDP(28).dp)
                    .clickable { onClose() },
                tint = Color.White
            )
        }
    }
}
