package com.selritro.gamemodex.features.mainActivityPage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.features.mainActivityPage.repository.MainPageScreen
import com.selritro.gamemodex.features.premiumPage.data.PremiumPlanDataModel
import com.selritro.gamemodex.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel

/**
 * The activity-wide state: the start load, the stored flags, premium and the pages shown over the
 * landing page.
 */
data class MainActivityState(
    val isInitDataLoading: Async<Unit> = Uninitialized,
    val isInternetOn: Boolean = true,
    val isTermsApprove: Boolean = false,
    val isRatingGiven: Boolean = false,
    val sessionCount: Int = 0,
    val isPremiumActive: Boolean = false,
    val activePlanName: String = "",
    val premiumPlanDataList: List<PremiumPlanDataModel> = emptyList(),
    val isIntroPremiumPageActionDone: Boolean = false,
    val isShowPremiumPage: Boolean = false,
    val premiumFeatureIdentifiers: PremiumFeatureIdentifiers = PremiumFeatureIdentifiers.AUTO_APPLY_SETTING_FROM_ANYWHERE,
    val showSelectAppPage: SelectedAppsIdentifier? = null,
    val selectedApp: Pair<DisplayAppsItemModel, SelectedAppsIdentifier>? = null,
    val selectedBottomNavItem: MainPageScreen = MainPageScreen.GameMode
) : MavericksState
