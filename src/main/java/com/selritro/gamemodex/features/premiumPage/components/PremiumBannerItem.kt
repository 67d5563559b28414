/*
 * Shows the premium banner as a lazy list item built from a Compose State list of plans.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel

internal class PremiumBannerItem(
   private val displayPlans: State<List<PremiumPlanDataModel>>
) {

   @Composable
   fun LazyItemScope.invoke() {
      // Reading value here recomposes on plan list changes; an empty list passes null.
      PremiumBannerView(premiumPlanDataModel = displayPlans.value.firstOrNull())
   }
}
