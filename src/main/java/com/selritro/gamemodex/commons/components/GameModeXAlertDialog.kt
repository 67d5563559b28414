/*
 * Shows a modal alert dialog whose visibility is driven by a MutableState flag that the caller
 * owns. When the flag is true, a full-width rounded panel shows an optional icon and title row,
 * then the message, then Cancel and action buttons on the right. Every way of closing it (back,
 * outside tap, Cancel or the action button) writes false to that same flag, which removes the
 * dialog on the next recomposition. Only the action button also runs onSubmitClick. Every size
 * passes through DisplayUnitConverterCompose before it becomes dp or sp.
 */
package com.selritro.gamemodex.commons.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.DialogBackground
import com.selritro.gamemodex.theme.gameModeXTypography
import splitties.init.appCtx

/**
 * The actionButton default is read from the app context on each call that leaves it out, and it is
 * shown uppercased. onSubmitClick may be null, which gives an action button that only closes the
 * dialog.
 */
@Composable
fun GameModeXAlertDialog(
    icon: Int? = null,
    title: String = "",
    actionButton: String = appCtx.getString(R.string.ok),
    message: String,
    showAlertDialog: MutableState<Boolean>,
    onSubmitClick: (() -> Unit)?,
) {
    // Returning early composes nothing, so the caller opens the dialog by setting the flag to
    // true, and it stays open until one of the handlers below sets it back.
    if (!showAlertDialog.value) return
    // Turning off the platform default width lets the Column's fillMaxWidth span the window
    // instead of the narrower standard dialog width.
    Dialog(
        onDismissRequest = {
            showAlertDialog.value = false
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Modifier order matters here: the first 16 padding sits outside the painted background as
        // a margin, the background is drawn with 12 corners, and the 20 padding insets the
        // content. Putting the background before the first padding would make it fill the full
        // width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DisplayUnitConverterCompose.getDP(16).dp)
                .background(
                    color = DialogBackground,
                    shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(12).dp)
                )
                .padding(DisplayUnitConverterCompose.getDP(20).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // With the default empty title, the whole header row and its spacer are skipped, so an
            // icon passed without a title is never drawn.
            if (title.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null icon drops both the image and its 8 gap, which leaves the title flush
                    // with the start edge.
                    icon?.let {
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(DisplayUnitConverterCompose.getDP(40).dp),
                            contentScale = ContentScale.FillBounds
                        )
                        Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(8).dp))
                    }
                    Text(
                        text = title,
                        color = Color.White,
                        style = gameModeXTypography.h5.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                            fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )
                    )
                }
                // This gap exists only when there is a title, so a message-only dialog starts
                // right at the top inset.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(8).dp))
            }
            Text(
                text = message,
                color = Color.White,
                style = gameModeXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                    fontWeight = FontWeight.Medium, textAlign = TextAlign.Start,
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                )
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DisplayUnitConverterCompose.getDP(24).dp)
            )
            // End arrangement pushes the buttons to the right, laid out as a 20 gap, Cancel, a 40
            // gap, the action button and a 20 gap. The spacers have zero height, so they add only
            // width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(
                    modifier = Modifier.size(
                        DisplayUnitConverterCompose.getDP(20).dp,
                        DisplayUnitConverterCompose.getDP(0).dp
                    )
                )
                Text(
                    text = stringResource(id = R.string.cancel).uppercase(),
                    modifier = Modifier.clickable {
                        // Cancel hides the dialog and never calls onSubmitClick, the same as
                        // tapping outside or pressing back.
                        showAlertDialog.value = false
                    },
                    color = colorResource(id = R.color.accent_color),
                    style = gameModeXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                    )
                )
                Spacer(
                    modifier = Modifier.size(
                        DisplayUnitConverterCompose.getDP(40).dp,
                        DisplayUnitConverterCompose.getDP(0).dp
                    )
                )
                Text(
                    text = actionButton.uppercase(),
                    modifier = Modifier.clickable {
                        // The flag is cleared before the callback runs, so a callback that sets it
                        // back to true leaves the dialog showing.
                        showAlertDialog.value = false
                        onSubmitClick?.invoke()
                    },
                    color = colorResource(id = R.color.accent_color),
                    style = gameModeXTypography.h5.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                    )
                )
                // This trailing 20 gap matches the leading spacer and keeps the action label off
                // the panel's inner right edge.
                Spacer(
                    modifier = Modifier.size(
                        DisplayUnitConverterCompose.getDP(20).dp,
                        DisplayUnitConverterCompose.getDP(0).dp
                    )
                )
            }
        }
    }
}
