/*
 * Draws the terms page as one centered column: a title, a message, one tappable link each for the
 * terms of use and the privacy policy, and the approve button. A link tap logs a switch-page event
 * named after the label's resource entry name, then hands the URL to AgreeTermsPageUtils.openUrls.
 * The button logs "approve" and calls setStateTermsApprove on the activity-scoped
 * MainActivityViewModel. That call is the only state change the page makes; the page keeps no
 * state itself.
 */
package com.selritro.gamemodex.features.agreeTermsPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.OrangeActionButton
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.agreeTermsPage.utils.AgreeTermsPageUtils
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.theme.gameModeXBG
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * The first start's terms page: the terms and privacy links, and the button that approves them.
 */
@Composable
fun AgreeTermsPageContent() {
    val context = LocalContext.current
    // Activity-scoped, so this is the same MainActivityViewModel instance that the settings page
    // gets through mavericksActivityViewModel.
    val viewModel: MainActivityViewModel = mavericksActivityViewModel()
    // Arrangement.Center and CenterHorizontally keep the content in the middle of the screen in
    // both directions, inside the getDP(24) padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gameModeXBG)
            .padding(DisplayUnitConverterCompose.getDP(24).dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.agree_terms_title),
            color = Color.White,
            style = gameModeXTypography.h5.copy(fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(16).dp))
        Text(
            text = stringResource(id = R.string.agree_terms_message),
            color = colorResource(id = R.color.sub_title_text_color),
            style = gameModeXTypography.body1.copy(textAlign = TextAlign.Center)
        )
        // Each pair holds a label string and the string resource holding its URL. Adding a pair
        // here adds one more link with the same logging and opening.
        listOf(R.string.terms_of_use to R.string.terms_of_use_url, R.string.privacy_policy to R.string.privacy_policy_url)
            .forEach { (label, url) ->
                val address = stringResource(id = url)
                Text(
                    text = stringResource(id = label),
                    modifier = Modifier
                        .clickable {
                            // The event name comes from the label's resource entry name; for
                            // example, the label entry terms_of_use gives open_terms_of_use.
                            AgreeTermsPageUtils.amplitudeEventSwitchPage("open_${context.resources.getResourceEntryName(label)}")
                            // address was resolved during composition above, because
                            // stringResource is composable and can't be called inside this click
                            // lambda.
                            AgreeTermsPageUtils.openUrls(context, address)
                        }
                        .padding(DisplayUnitConverterCompose.getDP(8).dp),
                    color = colorResource(id = R.color.accent_color),
                    style = gameModeXTypography.body1.copy(fontSize = DisplayUnitConverterCompose.getSP(16).sp)
                )
            }
        Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(32).dp))
        OrangeActionButton(
            text = stringResource(id = R.string.agree_and_continue),
            modifier = Modifier.clickable {
                AgreeTermsPageUtils.amplitudeEventSwitchPage("approve")
                viewModel.setStateTermsApprove()
            }
        )
    }
}
