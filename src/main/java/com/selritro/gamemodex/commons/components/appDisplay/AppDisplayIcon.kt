/*
 * Renders one app as a tappable column, with its icon bitmap above a one-line name, both centered.
 * A tap anywhere in the column calls onClick with the app and APP_CLICK, so a shared handler can
 * tell an app pick from NONE.
 */
package com.selritro.gamemodex.commons.components.appDisplay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.commons.components.appDisplay.data.LauncherAppsClickIdentifier
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * An app's icon with its name below; a tap reports the app with APP_CLICK.
 */
@Composable
fun AppDisplayIcon(
    app: DisplayAppsItemModel,
    onClick: (DisplayAppsItemModel, LauncherAppsClickIdentifier) -> Unit
) {
    // clickable comes before padding, so the 6-unit padding is part of the tap area, and
    // fillMaxWidth lets the whole grid cell respond.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(app, LauncherAppsClickIdentifier.APP_CLICK) }
            .padding(DisplayUnitConverterCompose.getDP(6).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An app without a bitmap shows only its name, so its column is shorter than its
        // neighbours.
        app.iconBitmap?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier.size(DisplayUnitConverterCompose.getDP(40).dp)
            )
        }
        // Long names are cut to one line with an ellipsis at 11 design units, keeping every label
        // one line high.
        Text(
            text = app.appName,
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = gameModeXTypography.caption.copy(
                fontSize = DisplayUnitConverterCompose.getSP(11).sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
