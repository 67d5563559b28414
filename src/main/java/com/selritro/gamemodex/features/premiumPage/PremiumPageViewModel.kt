/*
 * Loads the premium feature texts and the store's product details on IO when created, and exposes
 * both as Async values. It also runs purchases, toggling a loader flag around each one.
 */
package com.selritro.gamemodex.features.premiumPage

import android.app.Activity
import com.airbnb.mvrx.MavericksViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.googleBillingUtils.GoogleBillingUtils
import com.selritro.gamemodex.features.premiumPage.data.AppFeaturePremiumPageItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import splitties.init.appCtx

class PremiumPageViewModel(initialState: PremiumPageState) : MavericksViewModel<PremiumPageState>(initialState) {

    init {
        // The same Async goes into both lists, so the intro page and the premium tab always show
        // identical features and load together.
        suspend { premiumFeatureList() }.execute(Dispatchers.IO) { copy(appFeatureList = it, introAppFeatureList = it) }
        suspend { GoogleBillingUtils.queryProductDetails() }.execute(Dispatchers.IO) { copy(annualProductPackage = it) }
    }

    /** Runs the purchase of sku; the loader shows until the store answers. */
    fun buySku(activity: Activity, sku: String) {
        // Set before the coroutine starts so the loader shows at once; it is cleared only after
        // launchPurchase returns.
        setState { copy(showLoader = true) }
        viewModelScope.launch {
            GoogleBillingUtils.launchPurchase(activity, sku)
            setState { copy(showLoader = false) }
        }
    }

    // The four premium features, in PremiumFeatureIdentifiers order.
    private fun premiumFeatureList() = listOf(
        feature(R.string.premium_feature_auto_apply_anywhere_title, R.string.premium_feature_auto_apply_anywhere_message, R.drawable.ic_feature_auto_apply, R.color.accent_color),
        feature(R.string.premium_feature_call_sms_notification_title, R.string.dnd_card_message, R.drawable.ic_feature_dnd, R.color.premium_green),
        feature(R.string.whitelist_ram_boost_card_title, R.string.whitelist_ram_boost_card_message, R.drawable.ic_feature_ram_boost, R.color.button_large_gradient_top_default),
        feature(R.string.whitelist_other_block_internet_card_title, R.string.whitelist_other_block_internet_card_message, R.drawable.ic_feature_internet, R.color.sub_title_text_color)
    )

    /**
     * Strings are resolved here once, through the application context, so the texts keep the
     * locale they had when they were loaded.
     */
    private fun feature(title: Int, message: Int, icon: Int, color: Int) =
        AppFeaturePremiumPageItemModel(appCtx.getString(title), appCtx.getString(message), icon, color)
}
