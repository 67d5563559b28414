/*
 * Renders a screen that lists one tappable card per model below an intro message, with each card
 * leading to a settings screen or a guide chosen by the model's identifier. FaqPageContent
 * registers two result launchers and creates one shared message state, then passes them with the
 * Activity and Context into every card. The helpers at the end start the intents and write an
 * error string into that state when launching throws. The launcher callbacks write success or
 * failure after the user returns, and ShowSnackbar shows whatever lands in that state.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.DownArrowIcon
import com.selritro.gamemodex.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.gamemodex.commons.components.ShowSnackbar
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.gameModeSettingPage.data.KeepGameModeXAlivePageItemModel
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.KeepGameModeXAlivePageItemIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.theme.gameModeXBG
import com.selritro.gamemodex.theme.gameModeXTypography

@Composable
fun FaqPageContent(list: List<KeepGameModeXAlivePageItemModel>?, onBack: () -> Unit) {
    // One message state shared by the launcher callbacks, every card and every request helper;
    // ShowSnackbar at the bottom receives this same object, so any write from those places is what
    // reaches the snackbar.
    val toast = remember { mutableStateOf("") }
    val context = LocalContext.current
    // The cast is needed because the guide helpers and openAppDontKillArticle start activities
    // through an Activity rather than a plain Context.
    val activity = context as Activity

    // Runs when the user comes back from the screen that requestNotificationService launched. The
    // ActivityResult is ignored and access is re-checked directly, so the message reflects the
    // real permission state rather than how the screen was closed.
    val launcherNotificationService = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        toast.value = if (!GameModeSettingPageUtils.hasNotificationAccess()) {
            context.getString(R.string.something_wrong_try_again)
        } else {
            context.getString(R.string.success)
        }
    }

    // Same pattern for the battery-optimization screen: the permission is re-checked after return,
    // giving the success string if it is now granted and the retry string otherwise.
    val launcherBatterOptimization = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        toast.value = if (!GameModeSettingPageUtils.isBatterOptimizationPermissionGiven()) {
            context.getString(R.string.something_wrong_try_again)
        } else {
            context.getString(R.string.success)
        }
    }

    // Routes the system back gesture to onBack, the same action as the title bar's navigation
    // click, so both exits behave the same.
    BackHandler {
        onBack.invoke()
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .background(gameModeXBG)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleWhereAboutMessageShow(title = stringResource(id = R.string.keep_gamemodex_alive_faq_card_title), onNavigationCLick = {
                onBack.invoke()
            })

            // Item order is fixed: intro message, one card per model, a progress indicator when
            // there is nothing to show, then a bottom spacer.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                item {
                    KeepAliveFaqMessage()
                }

                // A null list adds no cards. An empty list passes this check, but items() then
                // adds nothing.
                if (list != null) {
                    items(list) { item ->
                        KeepAliveDisplayItemView(item, launcherNotificationService, launcherBatterOptimization, activity, context, toast)
                    }
                }
                // Covers both the null case and the empty case, so a null list renders as intro,
                // spinner, spacer, and an empty list renders the same. A non-empty list shows
                // cards and no spinner.
                if (list == null || list.isEmpty()) {
                    item {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(DisplayUnitConverterCompose.getDP(16).dp),
                            color = colorResource(R.color.accent_color)
                        )
                    }
                }
                item {
                    // Adds getDP(160) of trailing space after the last item, so the list can
                    // scroll past its final card.
                    Spacer(modifier = Modifier.height(DisplayUnitConverterCompose.getDP(160).dp))
                }
            }
        }
        // Sits inside the Box after the Column, so it is laid out on top of the list rather than
        // taking space in it.
        ShowSnackbar(message = toast)
    }
}


/**
 * One card per model. The whole card is clickable and dispatches on model.identifier. The two
 * launchers arrive separately because each one's callback checks a different permission, and the
 * card must hand the matching launcher to its request helper.
 */
@Composable
private fun KeepAliveDisplayItemView(model: KeepGameModeXAlivePageItemModel, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, launcherBatterOptimization: ManagedActivityResultLauncher<Intent, ActivityResult>, activity: Activity, context: Context, toast: MutableState<String>) {
    val backgroundColor =colorResource(id = R.color.premium_feature_card_card)

    val shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(DisplayUnitConverterCompose.getDP(16).dp, DisplayUnitConverterCompose.getDP(8).dp)
            .clickable {
                // The event name is built from the identifier's enum name in lower case; for
                // example, BATTERY_OPTIMIZATION gives "faq_card_battery_optimization". It is sent
                // before the action runs, so it is recorded even when the launch that follows
                // fails.
                GameModeSettingPageUtils.amplitudeEventBlockNotificationPage("faq_card_${model.identifier.name.lowercase()}")
                // RESTART_NOTIFICATION_SERVICE and BATTERY_OPTIMIZATION go through result
                // launchers, so a success or retry message follows on return. AUTO_START and
                // LOCK_APP_IN_RECENT start an activity with no result, so only a failure to launch
                // produces a message. OTHER hands the toast to openAppDontKillArticle.
                when (model.identifier) {
                    KeepGameModeXAlivePageItemIdentifiers.RESTART_NOTIFICATION_SERVICE -> {
                        requestNotificationService(launcher, context, toast)
                    }

                    KeepGameModeXAlivePageItemIdentifiers.BATTERY_OPTIMIZATION -> {
                        requestBatterOptimization(launcherBatterOptimization, context, toast)
                    }

                    KeepGameModeXAlivePageItemIdentifiers.AUTO_START -> {
                        requestYtGuideAutoStart(activity, context, toast)
                    }

                    KeepGameModeXAlivePageItemIdentifiers.LOCK_APP_IN_RECENT -> {
                        requestYtGuideRecentAppLock(activity, context, toast)
                    }

                    KeepGameModeXAlivePageItemIdentifiers.OTHER -> {
                        GameModeSettingPageUtils.openAppDontKillArticle(activity, context, toast)
                    }
                }
            },
        backgroundColor = backgroundColor,
        shape = shape,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {

            // IntrinsicSize.Min makes the row as tall as its tallest child. That is what lets the
            // arrow Box's fillMaxHeight match the text column and centre the arrow against it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        DisplayUnitConverterCompose.getDP(24).dp,
                        DisplayUnitConverterCompose.getDP(16).dp,
                        DisplayUnitConverterCompose.getDP(24).dp,
                        DisplayUnitConverterCompose.getDP(16).dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text column all the width left after the arrow box. The 24
                // end padding keeps long text from running into the arrow.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(24).dp,
                            DisplayUnitConverterCompose.getDP(0).dp
                        )
                ) {
                    Text(
                        text = model.title,
                        modifier = Modifier.padding(
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(0).dp
                        ),
                        color = colorResource(id = R.color.white),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        style = gameModeXTypography.body1
                            .copy(
                                fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                                fontWeight = FontWeight.Bold
                            ),
                    )
                    Text(
                        text = model.message,
                        modifier = Modifier.padding(
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(4).dp,
                            DisplayUnitConverterCompose.getDP(0).dp,
                            DisplayUnitConverterCompose.getDP(0).dp
                        ),
                        color = colorResource(id = R.color.sub_title_text_color),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        style = gameModeXTypography.body1
                            .copy(
                                fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                                fontWeight = FontWeight.Medium
                            ),
                    )
                    // Only the battery card gets this extra link. It logs its own event,
                    // "faq_battery_video", and opens the guide through
                    // requestYtGuideBatteryOptimization instead of the settings launcher the card
                    // itself uses.
                    if (model.identifier == KeepGameModeXAlivePageItemIdentifiers.BATTERY_OPTIMIZATION) {
                        Text(
                            text = stringResource(id = R.string.show_video),
                            modifier = Modifier
                                .padding(
                                    DisplayUnitConverterCompose.getDP(0).dp,
                                    DisplayUnitConverterCompose.getDP(8).dp,
                                    DisplayUnitConverterCompose.getDP(0).dp,
                                    DisplayUnitConverterCompose.getDP(0).dp
                                )
                                .clickable {
                                    GameModeSettingPageUtils.amplitudeEventBlockNotificationPage("faq_battery_video")
                                    requestYtGuideBatteryOptimization(activity, context, toast)
                                },
                            color = colorResource(id = R.color.accent_color),
                            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                            style = gameModeXTypography.body1
                                .copy(
                                    fontSize = DisplayUnitConverterCompose.getSP(15).sp,
                                    fontWeight = FontWeight.Medium
                                ),
                        )
                    }
                    // The small note appears on exactly two card types, LOCK_APP_IN_RECENT and
                    // OTHER. Every other identifier shows only the title and message.
                    if (model.identifier == KeepGameModeXAlivePageItemIdentifiers.LOCK_APP_IN_RECENT || model.identifier == KeepGameModeXAlivePageItemIdentifiers.OTHER) {
                        Text(
                            text = stringResource(id = R.string.keep_gamemodex_alive_lock_recent_message_note),
                            modifier = Modifier.padding(
                                DisplayUnitConverterCompose.getDP(0).dp,
                                DisplayUnitConverterCompose.getDP(8).dp,
                                DisplayUnitConverterCompose.getDP(0).dp,
                                DisplayUnitConverterCompose.getDP(0).dp
                            ),
                            color = colorResource(id = R.color.sub_title_text_color),
                            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                            style = gameModeXTypography.body1
                                .copy(
                                    fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                                    fontWeight = FontWeight.Medium
                                ),
                        )
                    }
                }
                Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    DownArrowIcon(iconWidth = DisplayUnitConverterCompose.getDP(30).dp, angle = -90f, color = R.color.about_message_color)
                }

            }
        }
    }
}

/**
 * Tries the primary notification-access intent first. If launching it throws, for example when no
 * activity can handle it, the helper retries with the normal intent. Only when both throw does it
 * write the error string. A successful launch writes nothing here, because the launcher callback
 * reports the outcome on return.
 */
private fun requestNotificationService(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    toast: MutableState<String>
) {
    try {
        launcher.launch(GameModeSettingPageUtils.notificationAccessPermissionPageIntent())
    } catch (ex: Exception) {
        try {
            launcher.launch(GameModeSettingPageUtils.notificationAccessPermissionPageNormalIntent())
        } catch (ex: Exception) {
            toast.value = context.getString(R.string.notification_listener_permission_error)
        }
    }
}

/**
 * Makes a single attempt with no fallback intent. An exception leaves the error string in the
 * toast, while a successful launch defers the message to the battery launcher's callback.
 */
private fun requestBatterOptimization(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    toast: MutableState<String>
) {
    try {
        launcher.launch(GameModeSettingPageUtils.batteryOptimizationPermissionIntent())
    } catch (ex: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}
/**
 * Starts the intent with startActivity, not a launcher, so nothing reports back when the user
 * returns. The toast is written only when starting throws.
 */
private fun requestYtGuideAutoStart(
    activity: Activity,
    context: Context,
    toast: MutableState<String>
) {
    try {
        activity.startActivity(GameModeSettingPageUtils.autoStartPermissionYtQueryIntent())
    } catch (ex: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * Same shape as requestYtGuideAutoStart, using the recent-app-lock query intent: a single
 * startActivity attempt, with the error string written only on an exception.
 */
private fun requestYtGuideRecentAppLock(
    activity: Activity,
    context: Context,
    toast: MutableState<String>
) {
    try {
        activity.startActivity(GameModeSettingPageUtils.recentAppLockYtQueryIntent())
    } catch (ex: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}

/**
 * Called only from the battery card's extra link, never from the card's own click. It shares the
 * single-attempt, error-on-exception shape of the other guide helpers.
 */
private fun requestYtGuideBatteryOptimization(
    activity: Activity,
    context: Context,
    toast: MutableState<String>
) {
    try {
        activity.startActivity(GameModeSettingPageUtils.batteryOptimizationYtQueryIntent())
    } catch (ex: Exception) {
        toast.value = context.getString(R.string.notification_listener_permission_error)
    }
}
