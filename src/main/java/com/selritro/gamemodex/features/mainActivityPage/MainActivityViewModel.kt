/*
 * Holds the main screen's state: stored consent, rating and intro flags, the session count,
 * premium status, the plan list, network status, and which tab or overlay page is showing. On
 * creation it starts two independent IO coroutines, one for the stored-data load and one for the
 * plan fetch. It also subscribes to the network and purchase flows, so every later emission
 * rewrites the state. Screens read the state through collectAsState and change it only through the
 * methods here. Several of those methods write the stored flag before they flip the state.
 */
package com.selritro.gamemodex.features.mainActivityPage

import com.airbnb.mvrx.MavericksViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.broadcastReceivers.AppSystemActionReceiver
import com.selritro.gamemodex.commons.utils.googleBillingUtils.GoogleBillingUtils
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.repository.GameModeSettingPageRepository
import com.selritro.gamemodex.features.internetPage.utils.InternetPageUtils
import com.selritro.gamemodex.features.mainActivityPage.repository.MainPageScreen
import com.selritro.gamemodex.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import splitties.init.appCtx

class MainActivityViewModel(initialState: MainActivityState) : MavericksViewModel<MainActivityState>(initialState) {

    init {
        loadInitData()
        // Each network emission replaces isInternetOn, so the value read once during loading is
        // overwritten as soon as the flow emits.
        AppSystemActionReceiver.isInternetOn.setOnEach { copy(isInternetOn = it) }
        GoogleBillingUtils.purchasedPlanName.setOnEach {
            // A purchase marks premium active and also leaves the purchase flow: the premium page
            // is hidden and the tab returns to Game Mode. This matters because the landing page
            // stops offering the Premium tab once premium is active.
            copy(isPremiumActive = true, activePlanName = it, isShowPremiumPage = false, selectedBottomNavItem = MainPageScreen.GameMode)
        }
    }

    /** Reads the stored flags and counts, adds the default games on the first start, then the plans. */
    private fun loadInitData() {
        suspend {
            // Runs once per install. After the defaults are added the flag is set to 1, so later
            // starts skip this block and keep the user's own list.
            if (!SwitchStatusValues.getDefaultSelectedGameAppAddedStatus()) {
                SelectedAppsListValues.addSelectedApps(
                    SelectedAppsIdentifier.SELECTED_GAMES_APPS,
                    GameModeSettingPageRepository().defaultDndGamesApps()
                )
                SwitchStatusValues.setDefaultSelectedGameAppAddedStatus(1)
            }
            // Any non-zero stored number counts as premium and sets activePlanName from the
            // premium_plan_name resource; 0 leaves the name empty.
            val isPremiumActive = SwitchStatusValues.getIsPremiumActiveNumber() != 0L
            val isTermsApprove = SwitchStatusValues.getTermsApproveStatus()
            val isRatingGiven = SwitchStatusValues.getRatingGivenStatus()
            val isIntroDone = SwitchStatusValues.getIsIntroPremiumPageActionDoneStatus()
            val sessionCount = SessionCountValues.getCount().toInt()
            // All loaded values go in through one setState, so no screen sees a partial mix of
            // them. Around this block, isInitDataLoading moves through Loading to Success or Fail.
            setState {
                copy(
                    isTermsApprove = isTermsApprove,
                    isRatingGiven = isRatingGiven,
                    isIntroPremiumPageActionDone = isIntroDone,
                    sessionCount = sessionCount,
                    isPremiumActive = isPremiumActive,
                    activePlanName = if (isPremiumActive) appCtx.getString(R.string.premium_plan_name) else "",
                    isInternetOn = InternetPageUtils.isOnline()
                )
            }
        }.execute(Dispatchers.IO) { copy(isInitDataLoading = it) }

        viewModelScope.launch(Dispatchers.IO) {
            // Runs alongside the first coroutine, with no ordering between the two. Restoring
            // owned purchases starts only after the plan list is in state.
            val plans = GoogleBillingUtils.getPremiumPlanDataList()
            setState { copy(premiumPlanDataList = plans) }
            GoogleBillingUtils.restoreOwnedPurchases()
        }
    }

    fun setStateTermsApprove() = viewModelScope.launch {
        SwitchStatusValues.setTermsApproveStatus(1)
        setState { copy(isTermsApprove = true) }
    }

    fun setStateRatingGiven() = viewModelScope.launch {
        SwitchStatusValues.setRatingGivenStatus(1)
        setState { copy(isRatingGiven = true) }
    }

    fun setStateIntroPremiumPageActionDone() = viewModelScope.launch {
        SwitchStatusValues.setIsIntroPremiumPageActionDoneStatus(1)
        setState { copy(isIntroPremiumPageActionDone = true) }
    }

    fun setStateShowSelectAppPage(listType: SelectedAppsIdentifier?) = setState { copy(showSelectAppPage = listType) }

    fun setStateSelectedApp(selectedApp: Pair<DisplayAppsItemModel, SelectedAppsIdentifier>?) =
        setState { copy(selectedApp = selectedApp) }

    fun setStateIsShowPremiumPage(isShow: Boolean, premiumFeatureIdentifiers: PremiumFeatureIdentifiers) =
        setState { copy(isShowPremiumPage = isShow, premiumFeatureIdentifiers = premiumFeatureIdentifiers) }

    fun setStateBottomNavItem(item: MainPageScreen = MainPageScreen.GameMode) = setState { copy(selectedBottomNavItem = item) }
}
