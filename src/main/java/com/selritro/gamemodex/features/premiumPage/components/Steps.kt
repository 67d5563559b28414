/*
 * Provides the three numbered purchase-step lines. Each is a centred white text that one private
 * helper builds from a step number and a message resource.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

/** Step 1 of buying premium: pick a plan. */
@Composable
fun Step1() = StepText(1, R.string.premium_step_1)

/** Step 2: pay through the store. */
@Composable
fun Step2() = StepText(2, R.string.premium_step_2)

/** Step 3: premium features unlock at once. */
@Composable
fun Step3() = StepText(3, R.string.premium_step_3)

/**
 * Joins the step label, the number and the message in code, so the order is label, number, colon,
 * message. For Step2 that gives the step label, then "2:", then the premium_step_2 text.
 */
@Composable
private fun StepText(number: Int, message: Int) {
    Text(
        text = "${stringResource(R.string.step)} $number: ${stringResource(message)}",
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                vertical = DisplayUnitConverterCompose.getDP(12).dp
            ),
        color = Color.White,
        style = gameModeXTypography.body1.copy(
            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    )
}
