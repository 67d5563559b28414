/*
 * Singleton one-argument property reference to PremiumPageState.introAppFeatureList, whose getter
 * returns a mavericks Async.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.premiumPage.PremiumPageState

import kotlin.jvm.internal.PropertyReference1Impl

internal object FeaturesListProperty :
    PropertyReference1Impl(
        PremiumPageState::class.java,
        "introAppFeatureList",
        "getIntroAppFeatureList()Lcom/airbnb/mvrx/Async;",
        0,
    ) {
    /**
     * The receiver is cast unchecked, so any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as PremiumPageState).introAppFeatureList
}
