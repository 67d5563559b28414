/*
 * Exposes MainActivityState's premiumPlanDataList as a singleton one-argument property reference,
 * giving the property name and its JVM getter descriptor.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to MainActivityState.premiumPlanDataList
 */
internal object DisplayPlansProperty :
    PropertyReference1Impl(
        MainActivityState::class.java,
        "premiumPlanDataList",
        "getPremiumPlanDataList()Ljava/util/List;",
        0,
    ) {
    /**
     * The cast is unchecked, so a receiver that is not a MainActivityState throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as MainActivityState).premiumPlanDataList
}
