/*
 * Enumerates premium features, each tagged with a fixed integer code.
 */
package com.selritro.gamemodex.features.premiumPage.identifiers

/**
 * Codes currently equal each constant's ordinal, zero through three.
 */
enum class PremiumFeatureIdentifiers(val value:Int) {
    AUTO_APPLY_SETTING_FROM_ANYWHERE(0),
    BLOCK_SMS_NOTIFICATION(1),
    WHITELIST_CLEAR_BG_APPS(2),
    WHITELIST_BLOCK_INTERNET_APPS(3);
}
