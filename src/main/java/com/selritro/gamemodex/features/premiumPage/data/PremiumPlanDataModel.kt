package com.selritro.gamemodex.features.premiumPage.data

/**
 * One plan as the plan cards show it; sku is the store's product id.
 */
data class PremiumPlanDataModel(
    val sku: String? = null,
    val planBestValueTag: String? = null,
    val planDisplayDurationTag1: String? = null,
    val planDisplayDurationTag2: String? = null,
    val perMonthPriceTag: String? = null,
    val planPriceTag: String? = null,
    val discountPercentageTag: String? = null,
    val planBilledTag: String? = null
)
