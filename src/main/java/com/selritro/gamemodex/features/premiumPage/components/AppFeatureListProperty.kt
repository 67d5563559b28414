/*
 * Gives PremiumPageState.appFeatureList, an Async value, as a property reference object that reads
 * the field from a passed state.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.premiumPage.PremiumPageState

import kotlin.jvm.internal.PropertyReference1Impl

private object AppFeatureListProperty :
   PropertyReference1Impl(PremiumPageState::class.java, "appFeatureList", "getAppFeatureList()Lcom/airbnb/mvrx/Async;", 0) {
   override fun get(receiver: Any?): Any {
      return (receiver as PremiumPageState).appFeatureList
   }
}
