/*
 * Starts launch-time background work: it schedules the app data check worker, then reads the
 * stored auto-apply setting and starts the opened-app detect service only when that setting equals
 * the ANYWHERE value.
 */
package com.selritro.gamemodex.features.appStayTuned

import android.content.Context
import com.selritro.gamemodex.commons.utils.workManager.WorkerUtils
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils

object AppStayTunedUtils {

    suspend fun initAutoStartFeatures(context: Context){
        // Init App Data Check Worker
        WorkerUtils.initAppDataCheckWorker(context)

        // if autoApply to Everywhere is turned on, start the app detect service
        val autoApply = SwitchStatusValues.getAutoApplySettingNumber()
        // For any other setting value no service call is made here, so a service that is already
        // running is not stopped.
        if(autoApply == AutoApplySettingTypeIdentifiers.ANYWHERE.value){
            GameModeSettingPageUtils.openedAppDetectServiceAction(OpenedAppDetectService.ServiceAction.START, true, 0)
        }
    }
}
