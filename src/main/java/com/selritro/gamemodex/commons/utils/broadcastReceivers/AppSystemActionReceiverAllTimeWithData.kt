package com.selritro.gamemodex.commons.utils.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.features.appStayTuned.AppStayTunedUtils
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Package events: an installed game joins the selected games, a removed package leaves the stored
 * lists, and after this app is updated its background features start again.
 */
class AppSystemActionReceiverAllTimeWithData : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart.orEmpty()
        // An update sends removed and added with EXTRA_REPLACING; the package stays installed.
        val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                when (intent.action) {
                    Intent.ACTION_PACKAGE_ADDED -> if (!isReplacing && GameModeSettingPageUtils.packageIsGame(packageName)) {
                        SelectedAppsListValues.addSelectedApps(SelectedAppsIdentifier.SELECTED_GAMES_APPS, listOf(packageName))
                    }
                    Intent.ACTION_PACKAGE_REMOVED -> if (!isReplacing) SelectedAppsListValues.removeApp(packageName)
                    Intent.ACTION_MY_PACKAGE_REPLACED -> AppStayTunedUtils.initAutoStartFeatures(context.applicationContext)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }
}
