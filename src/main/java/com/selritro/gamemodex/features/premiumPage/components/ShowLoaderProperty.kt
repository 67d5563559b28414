/*
 * Reads the showLoader boolean of PremiumPageState through a property reference object, for code
 * that selects state fields by KProperty1.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.premiumPage.PremiumPageState

import kotlin.jvm.internal.PropertyReference1Impl

private object ShowLoaderProperty :
   PropertyReference1Impl(PremiumPageState::class.java, "showLoader", "getShowLoader()Z", 0) {
   override fun get(receiver: Any?): Any {
      return (receiver as PremiumPageState).showLoader
   }
}
