/*
 * Draws the rating request as a centred dialog over a dark overlay, with a session-count message,
 * a rate button and a later link. Visibility belongs to the caller's showRatingDialog state, which
 * only the later link and back set to false. The rate path instead stores the rating flag through
 * the activity's MainActivityViewModel and opens the store page built from this app's package
 * name.
 */
package com.selritro.gamemodex.features.ratingPage

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.OrangeActionButton
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.theme.DialogBackground
import com.selritro.gamemodex.theme.overlay_dark_80
import com.selritro.gamemodex.theme.gameModeXTypography

/**
 * Asks for a rating after game sessions. Rating stores it and opens this app's store page; later
 * hides the ask until the next start.
 */
@Composable
fun RatingPageHome(showRatingDialog: MutableState<Boolean>, sessionCount: Int) {
    val context = LocalContext.current
    val viewModel: MainActivityViewModel = mavericksActivityViewModel()
    // Only logs the click and hides the dialog through the caller's state. Nothing is stored, so
    // the caller may show the dialog again when it next decides to.
    val later = {
        AmplitudeSDKOperation.amplitudeLogEventClick("rating_page", "later")
        showRatingDialog.value = false
    }
    // Back behaves exactly like the later link.
    BackHandler(onBack = later)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlay_dark_80)
            .clickable(enabled = false) { },
        contentAlignment = Alignment.Center
    ) {
        // The outer padding keeps the card off the screen edges, the background draws the rounded
        // card, and the inner padding spaces its content. The order of these modifiers decides
        // which padding is which.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DisplayUnitConverterCompose.getDP(24).dp)
                .background(DialogBackground, RoundedCornerShape(DisplayUnitConverterCompose.getDP(16).dp))
                .padding(DisplayUnitConverterCompose.getDP(24).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.rating_title),
                color = Color.White,
                style = gameModeXTypography.h6.copy(fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(12).dp))
            Text(
                text = pluralStringResource(id = R.plurals.rating_notification_message, count = sessionCount, sessionCount),
                color = colorResource(id = R.color.sub_title_text_color),
                style = gameModeXTypography.body1.copy(textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(24).dp))
            // Built during composition because stringResource cannot be called inside the click
            // lambda.
            val storePageUrl = stringResource(id = R.string.store_page_url) + context.packageName
            OrangeActionButton(
                text = stringResource(id = R.string.rate_now),
                modifier = Modifier.clickable {
                    AmplitudeSDKOperation.amplitudeLogEventClick("rating_page", "rate_now")
                    // The rating is stored before the store page opens, so it counts as given even
                    // if the page cannot open.
                    viewModel.setStateRatingGiven()
                    // runCatching swallows the exception startActivity throws when no app can
                    // handle the link, so the click does not crash. This handler does not change
                    // showRatingDialog.
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePageUrl))) }
                }
            )
            Text(
                text = stringResource(id = R.string.later),
                modifier = Modifier
                    .clickable(onClick = later)
                    .padding(DisplayUnitConverterCompose.getDP(16).dp),
                color = colorResource(id = R.color.accent_color),
                style = gameModeXTypography.button
            )
        }
    }
}
