package com.selritro.gamemodex.features.premiumPage.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * One premium feature: its text, icon and the colour the icon is drawn in.
 */
data class AppFeaturePremiumPageItemModel(
    val title: String,
    val message: String,
    @DrawableRes val featureIcon: Int,
    @ColorRes val cardBgGradientColor: Int
)
