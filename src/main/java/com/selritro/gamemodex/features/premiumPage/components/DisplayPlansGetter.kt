/*
 * Function object that returns the premiumPlanDataList of a MainActivityState as is; its result
 * type matches the plan list PlanGridItem takes through its displayPlans state.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel

internal object DisplayPlansGetter : Function1<MainActivityState, List<PremiumPlanDataModel>> {
    override fun invoke(state: MainActivityState): List<PremiumPlanDataModel> {
        return state.premiumPlanDataList
    }
}
