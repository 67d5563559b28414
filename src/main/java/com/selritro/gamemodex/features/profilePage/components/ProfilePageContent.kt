/*
 * Shows the profile tab as a top-aligned column: a title, an active-plan label, and the plan name.
 * The name is read through a mapper from the activity's MainActivityViewModel, with a fallback
 * text when it is empty.
 */
package com.selritro.gamemodex.features.profilePage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.components.ActivePlanNameGetter
import com.selritro.gamemodex.theme.gameModeXBG
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * The profile tab: the active premium plan, or that none is active.
 */
@Composable
fun ProfilePageContent() {
    // Activity-scoped, so this screen shares one instance with every other
    // mavericksActivityViewModel caller in the same activity and sees their state changes.
    val viewModel: MainActivityViewModel = mavericksActivityViewModel()
    val activePlanName by viewModel.collectAsState(mapper = ActivePlanNameGetter)
    // Resolved on every composition but used only when the mapped plan name is empty.
    val noActivePlan = stringResource(id = R.string.no_active_plan)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gameModeXBG)
            .padding(DisplayUnitConverterCompose.getDP(24).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.profile),
            color = Color.White,
            style = gameModeXTypography.h5.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(24).dp))
        Text(
            text = stringResource(id = R.string.active_plan),
            color = colorResource(id = R.color.sub_title_text_color),
            style = gameModeXTypography.body1
        )
        Text(
            text = activePlanName.ifEmpty { noActivePlan },
            color = Color.White,
            style = gameModeXTypography.h6
        )
    }
}
