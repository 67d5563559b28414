/*
 * Renders the premium purchase page with Jetpack Compose. It reads connectivity, the plan list and
 * premium status from the activity-scoped main view model, and the feature list, product package
 * and loader flag from a premium view model. When premium is already active it shows only a
 * centered message. Otherwise a Box stacks a scrolling list (banner, heading, feature cards), a
 * fixed footer with the continue button, a crossfading spinner and a snackbar on top of each
 * other. The button buys the first plan's sku, or writes an offline message into a state that the
 * snackbar reads.
 */
package com.selritro.gamemodex.features.premiumPage.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.AutoSizeText
import com.selritro.gamemodex.commons.components.OrangeActionButton
import com.selritro.gamemodex.commons.components.ShowSnackbar
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.PremiumPageState
import com.selritro.gamemodex.features.premiumPage.PremiumPageViewModel
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.gamemodex.features.premiumPage.utils.PremiumPageUtils
import com.selritro.gamemodex.theme.gameModeXTypography
import com.selritro.gamemodex.theme.extensions.parseBoldColor
import com.selritro.gamemodex.theme.overlay_dark_30

/**
 * Every state value below is read through delegation, so any change in either view model's state
 * recomposes this function. That re-runs the premium-active early return and the loader condition.
 */
@Composable
fun GameModeXPremiumScreen() {
    // The composition must be hosted directly in an Activity context, or this cast throws
    // ClassCastException. The Activity is needed because buySku takes it as its first argument.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    // Holds the snackbar message and is handed as the same state object to ShowSnackbar at the
    // end. The constant key keeps this state across recompositions.
    val showToast = remember(1) { mutableStateOf("") }

    // Activity-scoped with mavericksActivityViewModel, so these fields come from the view model
    // the activity shares. The premium view model below uses mavericksViewModel, which scopes it
    // to the nearest view model store owner instead.
    val mainActivityViewModel = mavericksActivityViewModel<MainActivityViewModel, MainActivityState>()
    val isInternetOn by mainActivityViewModel.collectAsState(MainActivityState::isInternetOn)
    // Only the first entry is ever used, both for the banner price and for the purchased sku. An
    // empty list makes both take their null paths.
    val displayPlans by mainActivityViewModel.collectAsState(MainActivityState::premiumPlanDataList)
    val isPremiumActive by mainActivityViewModel.collectAsState(MainActivityState::isPremiumActive)


    // setup premium viewModel

    val premiumPageViewModel =
        mavericksViewModel<PremiumPageViewModel, PremiumPageState>()
    // These are Mavericks Async values: invoking one returns its value only after success,
    // otherwise null, and the loader check below tests for the Loading case.
    val featureList by premiumPageViewModel.collectAsState(PremiumPageState::appFeatureList)
    val skuProductDetails by premiumPageViewModel.collectAsState(PremiumPageState::annualProductPackage)
    val isLoading by premiumPageViewModel.collectAsState(PremiumPageState::showLoader)
    // The spinner shows while either async request is Loading or the view model's own flag is set.
    // For example, features Success, product Loading and showLoader false gives true.
    // Uninitialized, Success and Fail all count as not loading.
    val showLoadingProgress = skuProductDetails is Loading || featureList is Loading || isLoading

    // Back press handling is disabled on the premium page
    BackHandler(enabled = false) {
        // With enabled = false the callback stays inactive, so this bottom-navigation reset never
        // runs and back presses go to other registered callbacks or the default behavior.
        mainActivityViewModel.setStateBottomNavItem()
    }

    // Everything after this block is skipped while premium is active, so no purchase button or
    // list is composed. The state collection above still runs.
    if (isPremiumActive) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.bg_blue_dark))
                .padding(DisplayUnitConverterCompose.getDP(24).dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = stringResource(id = R.string.premium_active),
                color = Color.White,
                style = gameModeXTypography.h5.copy(
                    fontWeight = FontWeight.Bold
                ))
        }
        return
    }

    // BottomCenter places the footer, which is only 100 units tall, at the bottom. Children
    // declared later draw above earlier ones, so the footer, spinner and snackbar overlay the
    // list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.bg_blue_dark)),
        contentAlignment = Alignment.BottomCenter
    ) {

        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                // Null when the plan list is empty, in which case the banner uses its fallback
                // price text.
                PremiumBannerView(displayPlans.firstOrNull())
            }
            item {
                PremiumFeatureTitleView(modifier = Modifier)
            }
            item {
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(8).dp))
            }

            // Adds one lazy item per feature, with no keys. While the list is loading or has
            // failed, the null result skips the loop and only the header and spacer items show.
            featureList()?.forEach { featureItem ->
                item {
                    PremiumFeatureItemView(modifier = Modifier, appFeaturePremiumPageItemModel = featureItem)
                }
            }

            item {
                // Same height as the footer overlay, so the last feature card can scroll clear of
                // the button instead of ending up beneath it.
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(100).dp))
            }
        }


        // Declared after the list, so it draws over the list's bottom edge with the overlay color.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(100).dp)
                .background(color = colorResource(id = R.color.bg_blue_dark_overlay)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The purchase action is attached through a clickable modifier passed into the
                // button rather than through a click parameter.
                OrangeActionButton(
                    text = stringResource(R.string.continue_tag),
                    modifier = Modifier
                        .padding(DisplayUnitConverterCompose.getDP(0).dp)
                        .clickable {
                            // Uses the connectivity value captured at the last recomposition.
                            if (isInternetOn) {
                                // If the plan list is empty or the first plan has no sku, the tap
                                // does nothing and shows no message. Otherwise an event named
                                // "continue_" followed by the sku is logged before the purchase
                                // starts.
                                displayPlans.firstOrNull()?.sku?.let { sku ->
                                    PremiumPageUtils.amplitudeEventPremiumPage("continue_$sku")
                                    // Starts the purchase with the current Activity and the first
                                    // plan's sku; loading progress then comes back through the
                                    // premium view model's state.
                                    premiumPageViewModel.buySku(activity, sku)
                                }
                            } else {
                                // Writes the localized offline message into the shared state,
                                // which ShowSnackbar reads.
                                showToast.value = context.getString(R.string.no_internet_error_message)
                            }
                        }
                )
            }
        }

        // Animates between a full-screen centered spinner and nothing. Because it is declared
        // after the footer, the spinner draws above both the list and the button.
        Crossfade(targetState = showLoadingProgress) { isLoaderVisible ->
            if (isLoaderVisible) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        // Last child of the Box, so the snackbar draws above every other layer.
        ShowSnackbar(showToast)
    }
}

/**
 * Draws a 300-unit image banner with a text panel anchored over its bottom edge, filling the price
 * into a localized template.
 */
@Composable
fun PremiumBannerView(premiumPlanDataModel: PremiumPlanDataModel?) {

    // Passed later through parseBoldColor with the accent color to build the message text.
    val bannerMessage = stringResource(R.string.premium_page_banner_motivation_message)


    // "123" in the string resource is the placeholder for the plan price
    val price = stringResource(R.string.premium_page_lifetime_access_price).replace(
        "123",
        premiumPlanDataModel?.planPriceTag ?: "$24.99"
    )

    // This box wraps its content, so its height comes from the 300-unit image box. The column
    // aligned to BottomCenter then overlaps the lower part of the image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // All four radii are zero, so the background and the clipped image keep square corners.
        Box(
            modifier = Modifier
                .background(
                    colorResource(
                        id = R.color.sub_title_text_color
                    ), shape = RoundedCornerShape(
                        topEnd = DisplayUnitConverterCompose.getDP(0).dp,
                        topStart = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomStart = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomEnd = DisplayUnitConverterCompose.getDP(0).dp
                    )
                )
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(300).dp),
            contentAlignment = Alignment.TopStart
        ) {
            // FillHeight scales the image to the 300-unit height. Depending on its aspect ratio,
            // the width is cropped or the background color shows at the side.
            Image(
                painter = painterResource(id = R.drawable.premium_banner),
                contentDescription = "",
                modifier = Modifier
                    .clip(
                        shape = RoundedCornerShape(
                            topEnd = DisplayUnitConverterCompose.getDP(0).dp,
                            topStart = DisplayUnitConverterCompose.getDP(0).dp,
                            bottomStart = DisplayUnitConverterCompose.getDP(0).dp,
                            bottomEnd = DisplayUnitConverterCompose.getDP(0).dp
                        )
                    )
                    .fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }
        // Modifier order matters here: the outer zero padding sits outside, the dark overlay with
        // 12-unit top corners is drawn next, and the 16/8 padding then insets the text inside that
        // background.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                )
                .background(
                    overlay_dark_30, shape = RoundedCornerShape(
                        topEnd = DisplayUnitConverterCompose.getDP(12).dp,
                        topStart = DisplayUnitConverterCompose.getDP(12).dp,
                        bottomEnd = DisplayUnitConverterCompose.getDP(0).dp,
                        bottomStart = DisplayUnitConverterCompose.getDP(0).dp
                    )
                )

                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                    vertical = DisplayUnitConverterCompose.getDP(8).dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AutoSizeText(
                text = stringResource(R.string.premium_page_banner_title),
                style = gameModeXTypography.h5.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = Color.White
            )

            // Centered medium-weight message at 14 with a 20 line height, colored through
            // parseBoldColor rather than a color parameter.
            Text(
                text = bannerMessage.parseBoldColor(colorResource(R.color.accent_color)),
                modifier = Modifier
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                        vertical = DisplayUnitConverterCompose.getDP(8).dp
                    ),
                textAlign = TextAlign.Center,
                lineHeight = DisplayUnitConverterCompose.getSP(20).sp,
                style = gameModeXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                    fontWeight = FontWeight.Medium
                )
            )

            // Shows the substituted price from above in the green premium color.
            Text(
                text = price,
                modifier = Modifier
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(0).dp,
                        vertical = DisplayUnitConverterCompose.getDP(8).dp
                    ),
                color = colorResource(id = R.color.premium_green),
                textAlign = TextAlign.Center,
                style = gameModeXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * Section heading at size 28, bold, with 16 units of space above. No color is given, so it comes
 * from the h5 style or the ambient content color.
 */
@Composable
fun PremiumFeatureTitleView(
    modifier: Modifier
) {
    val title = stringResource(R.string.whats_included)
    Text(
        text = title,
        modifier = modifier
            .padding(
                start = DisplayUnitConverterCompose.getDP(0).dp,
                top = DisplayUnitConverterCompose.getDP(16).dp,
                end = DisplayUnitConverterCompose.getDP(0).dp,
                bottom = DisplayUnitConverterCompose.getDP(0).dp
            ),
        style = gameModeXTypography.h5.copy(
            fontSize = DisplayUnitConverterCompose.getSP(28).sp, fontWeight = FontWeight.Bold
        )
    )
}

/**
 * Shows one feature as a rounded card: a weighted text column, the feature's own icon and a green
 * check mark.
 */
@Composable
fun PremiumFeatureItemView(
    modifier: Modifier,
    appFeaturePremiumPageItemModel: AppFeaturePremiumPageItemModel
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ),
        shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
        backgroundColor = colorResource(id = R.color.premium_feature_card_card)
    ) {
        // The caller's modifier is reused here and on the texts and icons, so whatever a caller
        // passes applies to every one of these nodes as well as the card. The screen passes a
        // plain Modifier.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                    vertical = DisplayUnitConverterCompose.getDP(16).dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the column whatever width the two 16-unit icons and the check
            // mark's 24-unit start padding leave. Long text therefore wraps instead of pushing the
            // icons out of the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(24).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // Bold title at 18 with a 22 line height, in white.
                Text(
                    text = appFeaturePremiumPageItemModel.title,
                    modifier = modifier
                        .padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    color = colorResource(
                        id = R.color.white
                    ),
                    style = gameModeXTypography.body1.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(18).sp, fontWeight = FontWeight.Bold
                    ),
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp
                )
                // Message at 15 with the same 22 line height, 4 units below the title, in the
                // subtitle color.
                Text(
                    text = appFeaturePremiumPageItemModel.message,
                    modifier = modifier
                        .padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(4).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                    color = colorResource(
                        id = R.color.sub_title_text_color
                    ),
                    style = gameModeXTypography.body1.copy(
                        fontSize = DisplayUnitConverterCompose.getSP(15).sp, fontWeight = FontWeight.Medium
                    ),
                    lineHeight = DisplayUnitConverterCompose.getSP(22).sp
                )
            }
            // featureIcon is used directly as a drawable resource id. It is tinted with the
            // platform's transparent color resource.
            Icon(
                painter = painterResource(appFeaturePremiumPageItemModel.featureIcon),
                tint = colorResource(id = android.R.color.transparent),
                contentDescription = null,
                modifier = modifier
                    .padding(
                        start = DisplayUnitConverterCompose.getDP(0).dp,
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    )
                    .size(DisplayUnitConverterCompose.getDP(16).dp)
            )
            // The 24-unit start padding separates the green check mark from the feature icon
            // before it.
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                tint = colorResource(id = R.color.premium_green),
                contentDescription = null,

                modifier = modifier
                    .padding(
                        start = DisplayUnitConverterCompose.getDP(24).dp,
                        top = DisplayUnitConverterCompose.getDP(0).dp,
                        end = DisplayUnitConverterCompose.getDP(0).dp,
                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                    )
                    .size(DisplayUnitConverterCompose.getDP(16).dp)
            )
        }
    }
}
