/*
 * Function object that maps a MainActivityState to its activePlanName, passable wherever a
 * (MainActivityState) -> String is expected.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

internal object ActivePlanNameGetter : Function1<MainActivityState, String> {
    override fun invoke(state: MainActivityState): String {
        return state.activePlanName
    }
}
