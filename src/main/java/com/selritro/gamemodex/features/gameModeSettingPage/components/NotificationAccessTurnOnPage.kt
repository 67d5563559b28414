/*
 * Shows a full-screen prompt asking the user to grant notification access, with a single button
 * that opens the matching system settings page. Tapping the button logs an event and tries a
 * primary settings intent, then a fallback intent, and puts an error message in the snackbar state
 * if both fail. When the user returns from settings, the result callback re-checks access and
 * reports the outcome through displayMessage. Meanwhile, a polling effect independently detects
 * the grant and restarts the main activity.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.OrangeActionButton
import com.selritro.gamemodex.commons.components.ShowSnackbar
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.gamemodex.theme.gameModeXBG
import kotlinx.coroutines.delay

@Composable
fun NotificationAccessTurnOnPage(displayMessage: (String) -> Unit) {
    val context = LocalContext.current

    // The click handler writes this state and ShowSnackbar at the bottom of the Box reads it; it
    // starts as an empty string.
    val snackBarMessage = remember(1) { mutableStateOf("") }
    val mainActivity = LocalContext.current as Activity
    // The launcher must be registered during composition so the click handler can launch it later;
    // its callback ignores the returned result and checks access state directly.
    val startForResult = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

        // The condition is negated, so the true branch is the case where access is still missing
        // after returning from settings.
        when (!GameModeSettingPageUtils.hasNotificationAccess()) {
            true -> displayMessage(
                context.getString(R.string.something_wrong_try_again)
            )

            false -> {
                GameModeSettingPageUtils.amplitudeEventBlockNotificationPage("notification_permission_success")

                displayMessage(context.getString(R.string.success))
            }

        }
    }

    // Poll every second until the notification access is granted, then restart the main activity
    LaunchedEffect(Unit) {
        // The loop has no exit; it stops only when the LaunchedEffect coroutine is cancelled as
        // this composable leaves composition, and the Unit key starts it just once.
        while (true) {
            when (GameModeSettingPageUtils.hasNotificationAccess()) {
                true -> {
                    GameModeSettingPageUtils.amplitudeEventBlockNotificationPage("notification_permission_success")

                    MainActivityUtils.restartMainActivity()
                }

                false -> {}
            }
            delay(1000)
        }
    }

    Box(
        modifier = Modifier
            .background(gameModeXBG)
            .fillMaxSize(), contentAlignment = Alignment.Center
    ) {

        // Three 26-unit spacers push the button down, and one more spacer follows it.
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(26).dp))
            }
            item {
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(26).dp))
            }
            item {
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(26).dp))
            }
            item {
                OrangeActionButton(
                    text = stringResource(id = R.string.turn_on),
                    modifier = Modifier
                        .padding(DisplayUnitConverterCompose.getDP(26).dp)
                        .clickable {
                            // The event is logged before any launch attempt, so it is recorded
                            // even when both intents fail.
                            GameModeSettingPageUtils.amplitudeEventBlockNotificationPage("notification_permission")

                            // If launching the primary settings intent throws, the normal intent
                            // is tried next, and only a second failure reaches the snackbar.
                            try {
                                startForResult.launch(GameModeSettingPageUtils.notificationAccessPermissionPageIntent())
                            } catch (e: Exception) {
                                try {
                                    startForResult.launch(GameModeSettingPageUtils.notificationAccessPermissionPageNormalIntent())
                                } catch (e: Exception) {
                                    // Setting this value is what makes ShowSnackbar display the
                                    // permission error.
                                    snackBarMessage.value =
                                        context.getString(R.string.notification_listener_permission_error)
                                }
                            }
                        })
            }
            item {
                Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(26).dp))
            }
        }

        ShowSnackbar(snackBarMessage)
    }
}
