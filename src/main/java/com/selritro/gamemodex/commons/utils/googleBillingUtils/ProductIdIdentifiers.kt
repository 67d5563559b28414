package com.selritro.gamemodex.commons.utils.googleBillingUtils

/**
 * The in-app products on sale; value is the store's product id.
 */
enum class ProductIdIdentifiers(val value: String) {
    INAPP_LIFETIME("gamemodex_lifetime")
}
