/*
 * Lays out the premium plans as one lazy-list item: a VerticalGrid set to two columns and padded
 * horizontally by DisplayUnitConverterCompose.getDP(20) dp. It holds two states, displayPlans with
 * the plans to show and selectedPlan, a mutable plan passed on to every card so that all cards
 * work on one selection shared with whoever owns this item.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selritro.gamemodex.commons.components.VerticalGrid
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel

internal class PlanGridItem (
    private val displayPlans: State<List<PremiumPlanDataModel>>,
    private val selectedPlan: MutableState<PremiumPlanDataModel>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.apply {
            VerticalGrid(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(20).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    ),
                columns = 2
            ) {
                // Reading displayPlans.value during composition subscribes to it, so the grid is
                // rebuilt when the plan list changes; one SelectPlanCard is emitted per plan in
                // list order, and an empty list leaves the grid empty.
                displayPlans.value.forEach {
                    SelectPlanCard(it,selectedPlan)
                }
            }
        }
    }
}
