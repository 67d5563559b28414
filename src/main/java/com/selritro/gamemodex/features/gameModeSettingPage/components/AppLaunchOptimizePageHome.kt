/*
 * Shows a full-screen optimization screen, then after a fixed wait launches the first selected
 * app, starts the opened-app detect service unless auto apply is off, and finally clears the
 * shared state. The caller owns the MutableState, and writing a fresh SettingPageItemModel into it
 * is how this screen dismisses itself.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DeviceAppDataUtil
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.data.SettingPageItemModel
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.theme.gameModeXBG
import kotlinx.coroutines.delay

@Composable
fun AppLaunchOptimizePageHome(
    showAppLaunchOptimizationPage:MutableState<SettingPageItemModel>
) {
    val context = LocalContext.current
    // With a Unit key this effect runs once when the screen enters composition, and recomposition
    // does not restart it. If the screen leaves composition during the 6000 ms delay, the
    // coroutine is cancelled, so no app is launched and the state is not reset.
    LaunchedEffect(Unit) {

        //Wait for 6 seconds before launching the app
        delay(6000)
        //Launch the first selected app
        val appOptimizationPagePackgaeName = showAppLaunchOptimizationPage.value.selectedAppsList?.firstOrNull()?.packageName.orEmpty()
        // A null or empty selectedAppsList gives an empty package name, and that empty string is
        // still passed to openAppUsingPackageName.
        DeviceAppDataUtil.openAppUsingPackageName(context,appOptimizationPagePackgaeName)

        //Start the opened app detect service unless auto apply is off
        val autoApplySetting = SwitchStatusValues.getAutoApplySettingNumber()
        // Any setting value other than OFF starts the service.
        if (autoApplySetting != AutoApplySettingTypeIdentifiers.OFF.value){
            GameModeSettingPageUtils.openedAppDetectServiceAction(OpenedAppDetectService.ServiceAction.START, false, 1)
        }

        //Close the optimization page
        showAppLaunchOptimizationPage.value = SettingPageItemModel()
    }

    //App launch optimization page screen
    Box(modifier = Modifier.background(gameModeXBG).fillMaxSize(), contentAlignment = Alignment.Center) {
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 600dp spacer comes before the quote and message, so they sit below it in the
            // scrollable list.
            item { Spacer(Modifier.height(600.dp)) }
            item { Spacer(Modifier.height(16.dp)) }
            item { AppQuoteUI(3) }
            item {
                // The title and subtitle are fixed strings, and both icons are loaded from
                // drawable resources.
                ItemsDescriptionWithCenteredIcon(
                    title = "Great choice! Optimizing your device.",
                    subtitle1 = "Please hold on for a moment.",
                    startingCenterIconPainter = painterResource(R.drawable.app_loop_icon),
                    endingCenterIconPainter = painterResource(R.drawable.check_circle)
                )
            }
            item { Spacer(Modifier.height(120.dp)) }
        }
    }
}
