package com.selritro.gamemodex.features.premiumPage.components

import com.selritro.gamemodex.features.mainActivityPage.MainActivityState

import kotlin.jvm.internal.PropertyReference1Impl

private object IsInternetOnProperty :
   PropertyReference1Impl(MainActivityState::class.java, "isInternetOn", "isInternetOn()Z", 0) {
   override fun get(receiver: Any?): Any {
      return (receiver as MainActivityState).isInternetOn
   }
}
