/*
 * Builds the premium page's lazy list in a fixed order: a Step1 header, the PremiumCard with
 * features and plans, a Step2 header, an optional billing-tag line for the selected plan, then
 * Step3. The class itself is a (LazyListScope) -> Unit, so an instance can be handed straight to a
 * lazy list as its content. Each State is read through .value when its item runs. selectedPlan is
 * shared: PremiumCard gets it as a MutableState, and this list also reads it for the tag text.
 */
package com.selritro.gamemodex.features.premiumPage.components

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.mvrx.Async
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.premiumPage.PremiumPageViewModel
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.gamemodex.features.premiumPage.identifiers.PremiumFeatureIdentifiers

/**
 * Content for feature purchase list section
 */
internal class FeaturePurchaseListContent(
    private val selectedPlan: MutableState<PremiumPlanDataModel>,
    private val mainActivityViewModel: MainActivityViewModel,
    private val premiumPageViewModel: PremiumPageViewModel,
    private val context: Context,
    private val toast: MutableState<String>,
    private val featuresListState: State<Async<List<AppFeaturePremiumPageItemModel>>>,
    private val displayPlansState: State<List<PremiumPlanDataModel>>,
    private val premiumFeatureIdentifiersState: State<PremiumFeatureIdentifiers>,
    private val isInternetOnState: State<Boolean>,
    private val onClose: (() -> Unit)? = null
) : (LazyListScope) -> Unit {
    /**
     * Each item call adds one row. The feature, plan, identifier and connectivity states are read
     * only inside the card item's lambda, so they are read when that row composes.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            item {
                Step1()
            }

            item {
                Box(
                    modifier = Modifier.padding(
                        horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp,
                    ),
                ) {
                    // featuresListState.value() calls Async's invoke, which yields the loaded list
                    // or null when there is no value, so the card can get null before features
                    // arrive. Passing selectedPlan as a MutableState rather than its value gives
                    // the card write access to the same selection the tag row reads.
                    PremiumCard(
                        featuresList = featuresListState.value(),
                        purchasePlans = displayPlansState.value,
                        selectedPlan = selectedPlan,
                        mainActivityViewModel = mainActivityViewModel,
                        premiumPageViewModel = premiumPageViewModel,
                        premiumFeatureIdentifiers = premiumFeatureIdentifiersState.value,
                        isInternetOn = isInternetOnState.value,
                        context = context,
                        toast = toast,
                        onClose = onClose,
                    )
                }
            }

            item {
                Step2()
            }

            // The tag row is added only when planBilledTag is neither null nor empty. For example,
            // a null or "" tag skips it, and Step3 then follows Step2 directly.
            if (!selectedPlan.value.planBilledTag.isNullOrEmpty()) {
                item {
                    Text(
                        text = selectedPlan.value.planBilledTag ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = DisplayUnitConverterCompose.getDP(30).dp,
                                vertical = DisplayUnitConverterCompose.getDP(0).dp,
                            ),
                        style = MaterialTheme.typography.h5.copy(
                            color = Color.White,
                            fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }

            // Step3 is always the last row, whether or not the tag row was added.
            item {
                Step3()
            }
        }
    }
}
