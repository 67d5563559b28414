/*
 * Wraps the annualProductPackage field of PremiumPageState in a property reference, for code that
 * takes a KProperty1 selector.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.premiumPage.PremiumPageState

import kotlin.jvm.internal.PropertyReference1Impl

private object AnnualProductPackageProperty :
   PropertyReference1Impl(PremiumPageState::class.java, "annualProductPackage", "getAnnualProductPackage()Lcom/airbnb/mvrx/Async;", 0) {
   override fun get(receiver: Any?): Any {
      // Any receiver other than a PremiumPageState throws ClassCastException.
      return (receiver as PremiumPageState).annualProductPackage
   }
}
