/*
 * Singleton one-argument property reference to MainActivityState.premiumFeatureIdentifiers, whose
 * descriptor declares a PremiumFeatureIdentifiers return type.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

internal object PremiumFeatureIdentifiersProperty :
    PropertyReference1Impl(
        MainActivityState::class.java,
        "premiumFeatureIdentifiers",
        "getPremiumFeatureIdentifiers()Lcom/selritro/gamemodex/features/premiumPage/identifiers/PremiumFeatureIdentifiers;",
        0,
    ) {
    /**
     * The receiver is cast unchecked, so passing anything other than a MainActivityState throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as MainActivityState).premiumFeatureIdentifiers
}
