/*
 * Exposes MainActivityState.premiumPlanDataList, a List, as a property reference object whose get
 * reads it from a given state.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

private object PremiumPlanListProperty : PropertyReference1Impl(
   MainActivityState::class.java,
   "premiumPlanDataList",
   "getPremiumPlanDataList()Ljava/util/List;",
   0
) {

   override fun get(receiver: Any?): Any? =
      (receiver as MainActivityState).premiumPlanDataList
}
