/*
 * Wraps one AppFeaturePremiumPageItemModel as a lazy list item whose invoke extension draws it
 * with PremiumFeatureItemView.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel

internal class PremiumFeatureItem(
   private val model: AppFeaturePremiumPageItemModel
) {

   @Composable
   fun LazyItemScope.invoke() {
      // The plain Modifier adds no size or padding.
      PremiumFeatureItemView(Modifier, model)
   }
}
