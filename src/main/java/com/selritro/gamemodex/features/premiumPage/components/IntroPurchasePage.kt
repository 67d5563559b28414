/*
 * Lays out the full-screen purchase page as one lazy list: banner, intro features, plan grid, the
 * purchase rows, then one row per premium feature. A close icon, a loader and a snackbar are
 * layered over the list. State comes from two view models. MainActivityViewModel supplies the
 * plans, network status and the feature that opened the page, and PremiumPageViewModel supplies
 * the features and the loader flag. The chosen plan and the snackbar text are local remembered
 * states, handed to the children that use them.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.ShowSnackbar
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.commons.utils.googleBillingUtils.ProductIdIdentifiers
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.PremiumPageState
import com.selritro.gamemodex.features.premiumPage.PremiumPageViewModel
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.gamemodex.features.premiumPage.utils.PremiumPageUtils

/**
 * The premium page shown once at start (and by PremiumAnywhereActivity): banner, features, plans
 * and the purchase steps. Closing it, by the close icon or back, stores that it was seen.
 */
@Composable
fun IntroPurchasePage(mainActivityViewModel: MainActivityViewModel, onClose: () -> Unit = {}) {
    val context = LocalContext.current
    // The same text state goes to FeaturePurchaseListContent and to ShowSnackbar at the bottom of
    // the box.
    val toast = remember { mutableStateOf("") }
    val premiumPageViewModel: PremiumPageViewModel = mavericksViewModel()
    val displayPlans = mainActivityViewModel.collectAsState(mapper = DisplayPlansGetter)
    val isInternetOn = mainActivityViewModel.collectAsState(mapper = InternetOnGetter)
    val premiumFeatureIdentifiers = mainActivityViewModel.collectAsState(MainActivityState::premiumFeatureIdentifiers)
    // Kept as a State object rather than delegated, so it is handed on unread and the children
    // read it themselves.
    val featuresList = premiumPageViewModel.collectAsState(PremiumPageState::introAppFeatureList)
    val appFeatureList by premiumPageViewModel.collectAsState(PremiumPageState::appFeatureList)
    val showLoader by premiumPageViewModel.collectAsState(PremiumPageState::showLoader)
    // Starts on the lifetime product with all display fields null, and survives recomposition. The
    // plan grid and the purchase rows both receive it.
    val selectedPlan = remember { mutableStateOf(PremiumPlanDataModel(sku = ProductIdIdentifiers.INAPP_LIFETIME.value)) }
    // Logs the close, stores that the intro was handled, then calls onClose. Back and the close
    // icon share this lambda, so both paths store the flag.
    val close = {
        PremiumPageUtils.amplitudeEventIntroPremiumPage("close")
        mainActivityViewModel.setStateIntroPremiumPageActionDone()
        onClose()
    }
    BackHandler(onBack = close)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.bg_blue_dark))
            .clickable(enabled = false) { }
    ) {
        LazyColumn {
            item(content = ComposableSingletonsIntroPurchasePageKt.topSpacer)
            item { PremiumBannerItem(displayPlans).run { invoke() } }
            item(content = ComposableSingletonsIntroPurchasePageKt.sectionSpacer)
            item { IntroPurchaseFeaturesItem(featuresList)(this) }
            item(content = ComposableSingletonsIntroPurchasePageKt.sectionSpacer)
            item { PlanGridItem(displayPlans, selectedPlan)(this) }
            // Invoked with the list scope itself rather than inside item, so it can add any number
            // of rows between the plan grid and the feature rows.
            FeaturePurchaseListContent(
                selectedPlan, mainActivityViewModel, premiumPageViewModel, context, toast,
                featuresList, displayPlans, premiumFeatureIdentifiers, isInternetOn, close
            ).invoke(this)
            // Async invoke gives a value only on Success, so no feature rows are added while
            // loading or after a failure.
            appFeatureList()?.forEach { feature -> item { PremiumFeatureItem(feature).run { invoke() } } }
            item(content = ComposableSingletonsIntroPurchasePageKt.bottomSpacer)
        }
        // Drawn after the list inside the box, so it sits on top at the top end and stays in place
        // while the list scrolls.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(DisplayUnitConverterCompose.getDP(16).dp)
                .size(DisplayUnitConverterCompose.getDP(28).dp)
                .clickable(onClick = close),
            tint = Color.White
        )
        // The loader and then the snackbar come last, so they cover both the list and the close
        // icon.
        ComposableSingletonsIntroPurchasePageKt.loader(showLoader)
        ShowSnackbar(toast)
    }
}
