package com.selritro.gamemodex.features.gameModeSettingPage.data

import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.SettingPageItemIdentifiers
import com.selritro.gamemodex.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel

/**
 * Every property has a default, so a bare instance gets identifier RAM_BOOST and isShowSetting
 * false. Generated equals and hashCode cover every field, including selectedAppsList, so a copy
 * that differs in any one field compares unequal.
 */
data class SettingPageItemModel(
    val title: String = "",
    val message: String? = "",
    val image: Int = 0,
    val isTitle: Boolean = true,
    val identifier: SettingPageItemIdentifiers = SettingPageItemIdentifiers.RAM_BOOST,
    val isShowSetting: Boolean = false,
    val isShowInfoIcon: Boolean = true,
    val isSettingEnabled: Boolean = false,
    val isShowWhiteListAppsRightIcon: Boolean = false,
    val isShowArrowRightIcon: Boolean = false,
    val isInfoActive: Boolean = false,
    val selectedAppsList: List<DisplayAppsItemModel>? = emptyList(),
    val customMessage: String? = "",
    val valueStoreKeyFirst: String? = "",
    val premiumFeatureIdentifiers: PremiumFeatureIdentifiers? = null,
    val number: Long = 0L
)
