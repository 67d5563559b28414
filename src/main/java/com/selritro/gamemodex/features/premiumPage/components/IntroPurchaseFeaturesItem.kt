/*
 * Renders the premium feature card as one item of a lazy list, inset horizontally by
 * DisplayUnitConverterCompose.getDP(16) dp and aligned to the top start. The feature list comes in
 * as a Compose State that holds an Async, so the item reads it while composing and shows whatever
 * value the Async carries at that moment.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Async
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel

internal class IntroPurchaseFeaturesItem(
    private val featuresList: State<Async<List<AppFeaturePremiumPageItemModel>>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.apply {
            Box(
                modifier = Modifier.padding(
                    horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                    vertical = DisplayUnitConverterCompose.getDP(0).dp
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Async's invoke returns the value it carries, which is null when it holds none,
                // so PremiumFeatureCard may be given a null list; reading State.value here makes
                // this item recompose when the list changes.
                PremiumFeatureCard(featuresList.value())
            }
        }
    }
}
