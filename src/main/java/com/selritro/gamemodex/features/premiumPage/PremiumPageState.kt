package com.selritro.gamemodex.features.premiumPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel

/**
 * The premium features for the premium tab and the purchase pages, the store's products, and
 * whether a purchase is running.
 */
data class PremiumPageState(
    val appFeatureList: Async<List<AppFeaturePremiumPageItemModel>> = Uninitialized,
    val introAppFeatureList: Async<List<AppFeaturePremiumPageItemModel>> = Uninitialized,
    val annualProductPackage: Async<List<ProductDetails>> = Uninitialized,
    val showLoader: Boolean = false
) : MavericksState
