/*
 * Reads MainActivityState.isPremiumActive through a property reference object; the signature
 * string names the getter isPremiumActive() returning a boolean.
 */
package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

private object IsPremiumActiveProperty :
   PropertyReference1Impl(MainActivityState::class.java, "isPremiumActive", "isPremiumActive()Z", 0) {
   override fun get(receiver: Any?): Any {
      return (receiver as MainActivityState).isPremiumActive
   }
}
