package com.selritro.gamemodex.features.gameModeSettingPage

import android.content.Context
import com.airbnb.mvrx.MavericksViewModel
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.repository.GameModeSettingPageRepository
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.features.gameModeSettingPage.utils.VpnServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameModeSettingPageViewModel(initialState: GameModeSettingPageState) :
    MavericksViewModel<GameModeSettingPageState>(initialState) {

    private val repository = GameModeSettingPageRepository()

    init {
        loadSettingPageItems()
        suspend { repository.keepGameModeXAlivePageItemList() }.execute(Dispatchers.IO) { copy(keepAlivePageItems = it) }
    }

    private fun loadSettingPageItems() = viewModelScope.launch(Dispatchers.IO) {
        val items = repository.settingPageItemList()
        setState { copy(settingsPageItemList = items) }
    }

    /** Reads again which of the permissions the settings need are granted. */
    fun refreshPermissions(context: Context) = setState {
        copy(
            hasUsageAccessPermission = GameModeSettingPageUtils.hasUsageAccessPermission(),
            hasNotificationAccessPermission = GameModeSettingPageUtils.hasNotificationAccess(),
            hasModifySettingPermission = GameModeSettingPageUtils.hasModifySettingPermission(),
            hasVpnPermission = VpnServiceUtils.hasVpnPermission(context)
        )
    }

    /**
     * Stores a card's value under its store key, then reloads the cards. Auto apply ANYWHERE starts
     * the detect service and OFF stops it.
     */
    fun storeSetting(type: String, number: Long) = viewModelScope.launch(Dispatchers.IO) {
        SwitchStatusValues.setSwitchStatusItemAny(number = number, type = type)
        if (type == SwitchIdentifier.IS_AUTO_APPLY_SETTINGS.value) {
            when (number) {
                AutoApplySettingTypeIdentifiers.ANYWHERE.value -> GameModeSettingPageUtils.openedAppDetectServiceAction(OpenedAppDetectService.ServiceAction.START, false, 0)
                AutoApplySettingTypeIdentifiers.OFF.value -> GameModeSettingPageUtils.openedAppDetectServiceAction(OpenedAppDetectService.ServiceAction.STOP, false, 0)
            }
        }
        loadSettingPageItems()
    }

    /** Stores the change once the permission it needs is granted (after asking for it). */
    fun storeSettingIfPermitted(type: String, number: Long) = withState { state ->
        if (state.hasPermissionFor(type, number)) storeSetting(type, number)
    }

    /** Stores a picked app in its list, then reloads the cards. */
    fun addSelectedApp(listType: SelectedAppsIdentifier, packageName: String) = viewModelScope.launch(Dispatchers.IO) {
        SelectedAppsListValues.addSelectedApps(listType, listOf(packageName))
        loadSettingPageItems()
    }
}

/** Whether storing number under type needs no permission that is missing; turning off needs none. */
fun GameModeSettingPageState.hasPermissionFor(type: String, number: Long) = number == 0L || when (type) {
    SwitchIdentifier.GAME_BRIGHTNESS.value -> hasModifySettingPermission
    SwitchIdentifier.DND_GAME_MODE.value -> hasNotificationAccessPermission
    SwitchIdentifier.BLOCK_INTERNET.value, SwitchIdentifier.BLOCK_WHATSAPP_CALL.value -> hasVpnPermission
    SwitchIdentifier.IS_AUTO_APPLY_SETTINGS.value -> hasUsageAccessPermission
    else -> true
}
