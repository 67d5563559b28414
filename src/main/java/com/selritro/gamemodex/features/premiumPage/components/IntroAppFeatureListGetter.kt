/*
 * Function object that returns the introAppFeatureList of a PremiumPageState unchanged, with its
 * Async wrapper kept, so callers can still tell its load state apart and must allow for a null
 * list inside.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.airbnb.mvrx.Async
import com.selritro.gamemodex.features.premiumPage.PremiumPageState
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel

internal object IntroAppFeatureListGetter : Function1<PremiumPageState, Async<List<AppFeaturePremiumPageItemModel>?>> {
    override fun invoke(state: PremiumPageState): Async<List<AppFeaturePremiumPageItemModel>?> {
        return state.introAppFeatureList
    }
}
