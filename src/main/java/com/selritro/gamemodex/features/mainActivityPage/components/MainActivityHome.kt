/*
 * Picks what the main activity shows from the state of an activity-scoped Mavericks view model. A
 * loader, the terms page or the landing page forms the base layer. Up to four overlays are stacked
 * above it in the Box: rating, app selection, feature purchase and intro purchase. Later overlays
 * are drawn on top, and each one fades in and out through its own Crossfade.
 */
package com.selritro.gamemodex.features.mainActivityPage.components

import android.app.Activity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.selritro.gamemodex.commons.components.AppLoaderView
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.features.agreeTermsPage.components.AgreeTermsPageContent
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.components.FeaturePurchasePage
import com.selritro.gamemodex.features.premiumPage.components.IntroPurchasePage
import com.selritro.gamemodex.features.ratingPage.RatingPageHome
import com.selritro.gamemodex.features.selectAppPage.components.SelectAppPageContent

@Composable
fun MainActivityHome() {
    val activity = LocalContext.current as Activity
    // The view model is scoped to the activity, so the landing page and both purchase pages get
    // the same instance that this composable reads from.
    val viewModel: MainActivityViewModel = mavericksActivityViewModel()
    val isInternetOn = viewModel.collectAsState(MainActivityState::isInternetOn)
    val isRatingGiven = viewModel.collectAsState(MainActivityState::isRatingGiven)
    val isTermsApprove = viewModel.collectAsState(MainActivityState::isTermsApprove)
    val showSelectAppPage = viewModel.collectAsState(MainActivityState::showSelectAppPage)
    val isInitDataLoading = viewModel.collectAsState(MainActivityState::isInitDataLoading)
    val isPremiumActive = viewModel.collectAsState(MainActivityState::isPremiumActive)
    val isShowPremiumPage = viewModel.collectAsState(MainActivityState::isShowPremiumPage)
    val premiumPlanDataList = viewModel.collectAsState(MainActivityState::premiumPlanDataList)
    val sessionCount = viewModel.collectAsState(MainActivityState::sessionCount)
    val isIntroPremiumPageActionDone = viewModel.collectAsState(MainActivityState::isIntroPremiumPageActionDone)

    // The constant key means this flag is created once and kept across recompositions, starting as
    // true. RatingPageHome receives the MutableState itself rather than its value, so it can write
    // to it.
    var showRatingDialog = remember(1) { mutableStateOf(true) }

    // Only the Loading case counts as loading. Uninitialized, Success and Fail all fall through to
    // the terms or landing content.
    val isLoading = isInitDataLoading.value is Loading

    Box(modifier = Modifier.fillMaxSize()) {
        if (isLoading) {
            AppLoaderView()
        } else {
            if (!isTermsApprove.value) {
                AgreeTermsPageContent()
            } else {
                AppLandingPage(isPremiumActive.value, viewModel, activity)
            }
        }

        // Rating Page itself
        Crossfade(
            targetState = showRatingDialog.value && !isRatingGiven.value && sessionCount.value >= 1
        ) { showRatingView ->
            if (showRatingView) {
                // The rating overlay needs the local flag to be true, no rating given, and at
                // least one session. With a sessionCount of 0 it stays hidden even if no rating
                // exists.
                RatingPageHome(showRatingDialog, sessionCount.value)
            }
        }

        // Select App Page
        Crossfade(targetState = showSelectAppPage.value != null) { showSelectAppView ->
            if (showSelectAppView) {
                // While this overlay fades out, showSelectAppPage is already null, so the content
                // falls back to SELECTED_GAMES_APPS for those frames.
                SelectAppPageContent(
                    true,
                    showSelectAppPage.value ?: SelectedAppsIdentifier.SELECTED_GAMES_APPS
                ) { selectedApp, _, selectedAppsIdentifier ->
                    viewModel.setStateShowSelectAppPage(null)

                    // The page is closed before the result is stored. A picked app is paired with
                    // its identifier, which is asserted non-null, and no pick clears the
                    // selection.
                    if (selectedApp != null) {
                        viewModel.setStateSelectedApp(Pair(selectedApp, selectedAppsIdentifier!!))
                    } else {
                        viewModel.setStateSelectedApp(null)
                    }
                }
            }
        }

        // Premium Feature Purchase Page
        Crossfade(
            targetState = (premiumPlanDataList.value.isNotEmpty() &&
                    !isPremiumActive.value) && isShowPremiumPage.value && isTermsApprove.value &&
                    (!showRatingDialog.value ||
                            isRatingGiven.value ||
                            sessionCount.value < 1)
        ) { showFeaturePage ->
            if (showFeaturePage) {
                // The last clause is the rating overlay's condition negated, so this page only
                // shows while the rating overlay is hidden. For example, a sessionCount of 0
                // allows it.
                FeaturePurchasePage(viewModel)
            }
        }

        // Intro Premium Page
        Crossfade(targetState = premiumPlanDataList.value.isNotEmpty() && !isPremiumActive.value && !isIntroPremiumPageActionDone.value && isTermsApprove.value) { isShown ->
            if (isShown) {
                // Unlike the feature page, the intro page ignores the rating state. Because it is
                // drawn last, it sits above every other overlay.
                IntroPurchasePage(viewModel)
            }
        }
    }
}
