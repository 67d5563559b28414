/*
 * Builds the game mode settings tab as a LazyColumn of cards drawn from
 * GameModeSettingPageViewModel state, with the FAQ, notification access and app launch pages laid
 * over it. Every card change goes through changeSetting, which does one of three things: opens the
 * premium page, stores the change at once, or first opens the missing permission's screen and
 * holds the change in pendingSetting until the launcher returns. App list cards open the select
 * app page through MainActivityViewModel. The picked app comes back in its selectedApp state,
 * which this screen stores and then clears. Permission flags are read again on every resume and
 * after every permission screen.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.DownArrowIcon
import com.selritro.gamemodex.commons.components.GameModeXAlertDialog
import com.selritro.gamemodex.commons.components.ShowSnackbar
import com.selritro.gamemodex.commons.components.appDisplay.AppDisplayIcon
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.features.gameModeSettingPage.GameModeSettingPageViewModel
import com.selritro.gamemodex.features.gameModeSettingPage.data.SettingPageItemModel
import com.selritro.gamemodex.features.gameModeSettingPage.hasPermissionFor
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.SettingPageItemIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.features.gameModeSettingPage.utils.VpnServiceUtils
import com.selritro.gamemodex.features.mainActivityPage.MainActivityState
import com.selritro.gamemodex.features.mainActivityPage.MainActivityViewModel
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.gamemodex.theme.gameModeXBG
import com.selritro.gamemodex.theme.gameModeXTypography
import com.selritro.gamemodex.theme.settingPageDivider

/**
 * The level a brightness or volume card gets when switched on. It lies inside the slider's 1 to
 * 100 range.
 */
private const val DEFAULT_LEVEL = 50L

/**
 * The game mode settings tab: one card per setting. A change is stored under the card's store key;
 * a premium setting opens the feature purchase page while premium is not active, and a setting
 * that needs a permission asks for it first.
 */
@Composable
fun GameModeSettingPageHome() {
    val context = LocalContext.current
    val mainActivityViewModel: MainActivityViewModel = mavericksActivityViewModel()
    // Screen-scoped, unlike MainActivityViewModel, which is activity-wide and holds premium status
    // and the app handed back from the select app page.
    val viewModel: GameModeSettingPageViewModel = mavericksViewModel()
    val state by viewModel.collectAsState()
    val isPremiumActive by mainActivityViewModel.collectAsState(MainActivityState::isPremiumActive)
    val selectedApp by mainActivityViewModel.collectAsState(MainActivityState::selectedApp)
    // Message for ShowSnackbar; the notification access page writes into it.
    val toast = remember { mutableStateOf("") }
    // An empty model hides the app launch page; a copy holding one app shows the page for that
    // app.
    val showAppLaunchOptimizationPage = remember { mutableStateOf(SettingPageItemModel()) }
    val showNotificationAccessPage = remember { mutableStateOf(false) }
    val showKeepAlivePage = remember { mutableStateOf(false) }
    // The setting waiting on a permission screen, as store key and number; null when nothing is
    // waiting.
    var pendingSetting by remember { mutableStateOf<Pair<String, Long>?>(null) }

    // The permission flags are read again each time the page comes back from the settings apps.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refreshPermissions(context)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer when the owner changes or the page leaves composition, so no old
        // observer keeps refreshing the flags.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // An app picked in the select app page joins the list that opened it.
    LaunchedEffect(selectedApp) {
        // selectedApp pairs the picked app with the list that asked for it; null means no pick is
        // waiting.
        selectedApp?.let { (app, listType) ->
            viewModel.addSelectedApp(listType, app.packageName)
            // Clearing to null lets a later pick of the same app change the key again and re-run
            // this effect.
            mainActivityViewModel.setStateSelectedApp(null)
        }
    }

    // Runs whenever the user comes back from a permission screen, whatever the result code. The
    // grant is judged only by reading the flags again.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.refreshPermissions(context)
        // storeSettingIfPermitted reads state through withState, which Mavericks runs after the
        // refresh queued above. The check therefore sees the new flags.
        pendingSetting?.let { (type, number) -> viewModel.storeSettingIfPermitted(type, number) }
        // Cleared whatever the outcome, so a setting whose permission was denied is dropped, not
        // retried.
        pendingSetting = null
    }

    // type is the card's first store key (empty when it has none), and number is the new value,
    // with 0 meaning off. Premium is needed only to turn on a premium card while premium is
    // inactive. For auto apply only ANYWHERE counts, so OFF and WITHIN_APP go through. Every
    // attempt is logged, blocked ones included, as key_number; for example, game_volume_50.
    val changeSetting: (SettingPageItemModel, Long) -> Unit = { item, number ->
        val type = item.valueStoreKeyFirst.orEmpty()
        val premiumFeature = item.premiumFeatureIdentifiers
        val needsPremium = premiumFeature != null && number != 0L && !isPremiumActive &&
                (item.identifier != SettingPageItemIdentifiers.AUTO_APPLY || number == AutoApplySettingTypeIdentifiers.ANYWHERE.value)
        GameModeSettingPageUtils.amplitudeEventBlockNotificationPage("${type}_$number")
        when {
            // premiumFeature can't be null here because needsPremium requires it. The change
            // itself is not stored.
            needsPremium -> mainActivityViewModel.setStateIsShowPremiumPage(true, premiumFeature!!)
            // This branch also takes every number 0, since hasPermissionFor treats turning off as
            // needing nothing.
            state.hasPermissionFor(type, number) -> viewModel.storeSetting(type, number)
            // Notification access gets its own guide page instead of a launched screen. Nothing is
            // stored or held as pending here, so the user changes the setting again after
            // granting.
            type == SwitchIdentifier.DND_GAME_MODE.value -> showNotificationAccessPage.value = true
            else -> {
                val intent = permissionIntent(context, type)
                // A null intent leaves no screen to open. The flags are read again, and the
                // setting is stored only if they now allow it.
                if (intent == null) {
                    viewModel.refreshPermissions(context)
                    viewModel.storeSettingIfPermitted(type, number)
                } else {
                    // Kept until the launcher callback, which is the only place it is read.
                    pendingSetting = type to number
                    permissionLauncher.launch(intent)
                }
            }
        }
    }

    // A premium card opens the purchase page while premium is inactive. Otherwise the select app
    // page opens for the list whose identifier value equals the card's first store key.
    val addApp: (SettingPageItemModel) -> Unit = { item ->
        val premiumFeature = item.premiumFeatureIdentifiers
        if (premiumFeature != null && !isPremiumActive) {
            mainActivityViewModel.setStateIsShowPremiumPage(true, premiumFeature)
        } else {
            // first throws if no SelectedAppsIdentifier value matches, so an app list card's first
            // store key must be one of those values.
            mainActivityViewModel.setStateShowSelectAppPage(
                SelectedAppsIdentifier.entries.first { it.value == item.valueStoreKeyFirst }
            )
        }
    }

    // The cards sit underneath; the overlays below come later in the same Box, so they draw over
    // the list.
    Box(modifier = Modifier.fillMaxSize().background(gameModeXBG)) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Only items with isTitle set become rows here.
            items(state.settingsPageItemList.filter { it.isTitle }) { item ->
                SettingCard(
                    item = item,
                    onChange = { number -> changeSetting(item, number) },
                    onAddApp = { addApp(item) },
                    onAppClick = { app -> showAppLaunchOptimizationPage.value = item.copy(selectedAppsList = listOf(app)) },
                    onClick = {
                        when (item.identifier) {
                            SettingPageItemIdentifiers.KEEP_ALIVE_APP -> showKeepAlivePage.value = true
                            // runCatching swallows any exception from startActivity, such as no
                            // activity resolving the intent, and the tap then does nothing.
                            SettingPageItemIdentifiers.HIDE_RUNNING_NOTIFICATION -> runCatching {
                                context.startActivity(GameModeSettingPageUtils.hideRunningNotificationIntent())
                            }
                            else -> Unit
                        }
                    }
                )
            }
        }

        if (showKeepAlivePage.value) {
            // keepAlivePageItems holds the view model's async load, so calling it gives the list
            // once it has loaded and null before that.
            FaqPageContent(state.keepAlivePageItems()) { showKeepAlivePage.value = false }
        }
        if (showNotificationAccessPage.value) {
            // While the overlay is shown, back closes only the overlay; the handler leaves
            // composition with it.
            BackHandler { showNotificationAccessPage.value = false }
            NotificationAccessTurnOnPage { message -> toast.value = message }
        }
        // The app launch page shows while the held model has at least one app; back resets the
        // model to an empty one.
        if (!showAppLaunchOptimizationPage.value.selectedAppsList.isNullOrEmpty()) {
            BackHandler { showAppLaunchOptimizationPage.value = SettingPageItemModel() }
            AppLaunchOptimizePageHome(showAppLaunchOptimizationPage)
        }
        // Placed last, so the snackbar draws over every overlay.
        ShowSnackbar(toast)
    }
}

/** The settings page that grants what a setting stored under type needs; null when none is needed. */
private fun permissionIntent(context: Context, type: String): Intent? = when (type) {
    // Covers the same types as hasPermissionFor except DND_GAME_MODE, which has its own page. A
    // type missing here is stored only if its flag already allows it.
    SwitchIdentifier.GAME_BRIGHTNESS.value -> GameModeSettingPageUtils.modifySettingPermissionIntent()
    SwitchIdentifier.BLOCK_INTERNET.value, SwitchIdentifier.BLOCK_WHATSAPP_CALL.value -> VpnServiceUtils.vpnPermissionIntent(context)
    SwitchIdentifier.IS_AUTO_APPLY_SETTINGS.value -> GameModeSettingPageUtils.usageAccessPermissionIntent()
    else -> null
}

/**
 * One card. isSettingEnabled, isShowWhiteListAppsRightIcon and isShowArrowRightIcon mark the top,
 * middle and end of cards that follow one another as one group.
 */
@Composable
private fun SettingCard(
    item: SettingPageItemModel,
    onChange: (Long) -> Unit,
    onAddApp: () -> Unit,
    onAppClick: (DisplayAppsItemModel) -> Unit,
    onClick: () -> Unit
) {
    val radius = DisplayUnitConverterCompose.getDP(16).dp
    // Example: a group of three cards gets a rounded top (isSettingEnabled), a square middle
    // (isShowWhiteListAppsRightIcon) and a rounded bottom (isShowArrowRightIcon). A card with none
    // of these flags is rounded all round. The checks run in this order, so the first flag set
    // decides the shape.
    val shape = when {
        item.isSettingEnabled -> RoundedCornerShape(topStart = radius, topEnd = radius)
        item.isShowWhiteListAppsRightIcon -> RectangleShape
        item.isShowArrowRightIcon -> RoundedCornerShape(bottomStart = radius, bottomEnd = radius)
        else -> RoundedCornerShape(radius)
    }
    // A joined card loses the 8-unit gap on its joined side, and a card joined above draws a
    // divider at its top, so the group reads as one block.
    val isJoinedAbove = item.isShowWhiteListAppsRightIcon || item.isShowArrowRightIcon
    val isJoinedBelow = item.isSettingEnabled || item.isShowWhiteListAppsRightIcon
    val isSection = item.identifier == SettingPageItemIdentifiers.SECTION_SETTING ||
            item.identifier == SettingPageItemIdentifiers.SECTION_FAQ
    // Section headers draw only their title text and skip the card, so their group flags have no
    // effect.
    if (isSection) {
        Text(
            text = item.title,
            modifier = Modifier.padding(
                start = DisplayUnitConverterCompose.getDP(24).dp,
                top = DisplayUnitConverterCompose.getDP(16).dp,
                bottom = DisplayUnitConverterCompose.getDP(4).dp
            ),
            color = Color.White,
            style = gameModeXTypography.h6.copy(fontWeight = FontWeight.Bold)
        )
        return
    }
    // padding comes before background in the chain, so it acts as outer space between cards and
    // the colored shape stays inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DisplayUnitConverterCompose.getDP(16).dp,
                end = DisplayUnitConverterCompose.getDP(16).dp,
                top = DisplayUnitConverterCompose.getDP(if (isJoinedAbove) 0 else 8).dp,
                bottom = DisplayUnitConverterCompose.getDP(if (isJoinedBelow) 0 else 8).dp
            )
            .background(colorResource(id = R.color.premium_feature_card_card), shape)
    ) {
        // The divider comes before the padded content, so it spans the card's full width.
        if (isJoinedAbove) Divider(color = settingPageDivider)
        Column(modifier = Modifier.padding(DisplayUnitConverterCompose.getDP(16).dp)) {
            SettingCardContent(item, onChange, onAddApp, onAppClick, onClick)
        }
    }
}

/**
 * Picks the card body by identifier. Any identifier not listed here becomes a switch card.
 */
@Composable
private fun SettingCardContent(
    item: SettingPageItemModel,
    onChange: (Long) -> Unit,
    onAddApp: () -> Unit,
    onAppClick: (DisplayAppsItemModel) -> Unit,
    onClick: () -> Unit
) {
        when (item.identifier) {
            SettingPageItemIdentifiers.SESSION_COUNT -> SessionCountContent(item)
            SettingPageItemIdentifiers.AUTO_APPLY -> AutoApplyContent(item, onChange)
            SettingPageItemIdentifiers.SELECTED_GAMES_APP,
            SettingPageItemIdentifiers.WHITE_LIST_RAM_BOOST_APP,
            SettingPageItemIdentifiers.WHITE_LIST_INTERNET_OTHER -> AppListContent(item, onAddApp, onAppClick)
            // These two rows only pass the tap to onClick; the page decides what each one opens.
            SettingPageItemIdentifiers.HIDE_RUNNING_NOTIFICATION,
            SettingPageItemIdentifiers.KEEP_ALIVE_APP -> Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CardTexts(item, Modifier.weight(1f))
                DownArrowIcon(DisplayUnitConverterCompose.getDP(24).dp, -90f, R.color.about_message_color)
            }
            else -> SwitchContent(item, onChange)
        }
}

/**
 * The title, then the message only when it is not null.
 */
@Composable
private fun CardTexts(item: SettingPageItemModel, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            text = item.title,
            color = Color.White,
            style = gameModeXTypography.body1.copy(
                fontSize = DisplayUnitConverterCompose.getSP(17).sp,
                fontWeight = FontWeight.Bold
            )
        )
        item.message?.let {
            Text(
                text = it,
                color = colorResource(id = R.color.sub_title_text_color),
                style = gameModeXTypography.body2.copy(fontSize = DisplayUnitConverterCompose.getSP(14).sp)
            )
        }
    }
}

/**
 * Shows the card's number beside its title. When isShowInfoIcon is set, the info icon sets
 * showInfo so the dialog shows the card's message.
 */
@Composable
private fun SessionCountContent(item: SettingPageItemModel) {
    val showInfo = remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            color = Color.White,
            style = gameModeXTypography.body1.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = item.number.toString(),
            color = colorResource(id = R.color.accent_color),
            style = gameModeXTypography.h4.copy(fontWeight = FontWeight.Bold)
        )
        if (item.isShowInfoIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = stringResource(id = R.string.info),
                modifier = Modifier
                    .padding(start = DisplayUnitConverterCompose.getDP(12).dp)
                    .size(DisplayUnitConverterCompose.getDP(24).dp)
                    .clickable { showInfo.value = true },
                tint = colorResource(id = R.color.sub_title_text_color)
            )
        }
    }
    // Composed on every pass; showInfo is the state that the info icon sets.
    GameModeXAlertDialog(
        title = item.title,
        message = item.message.orEmpty(),
        showAlertDialog = showInfo,
        onSubmitClick = null
    )
}

/** A switch card; brightness and volume also show their level while they are on. */
@Composable
private fun SwitchContent(item: SettingPageItemModel, onChange: (Long) -> Unit) {
    val isLevel = item.identifier == SettingPageItemIdentifiers.BRIGHTNESS ||
            item.identifier == SettingPageItemIdentifiers.VOLUME
    // The whole row toggles. The Switch gets a null onCheckedChange, so it only mirrors
    // isShowSetting and the row owns the tap. Off stores 0; on stores DEFAULT_LEVEL (50) for
    // brightness and volume and 1 otherwise.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = item.isShowSetting, role = Role.Switch) { on ->
                onChange(if (!on) 0L else if (isLevel) DEFAULT_LEVEL else 1L)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        CardTexts(item, Modifier.weight(1f))
        Switch(
            checked = item.isShowSetting,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(checkedThumbColor = colorResource(id = R.color.accent_color))
        )
    }
    // The slider shows only while the stored number is non-zero, which is how an enabled level
    // card is marked.
    if (isLevel && item.number != 0L) {
        // Keyed on item.number, so a reload with a new stored level resets the local value. A drag
        // changes only this local value.
        var level by remember(item.number) { mutableFloatStateOf(item.number.toFloat()) }
        // The level is stored once, when the drag ends, not on every move. It is truncated and
        // kept at 1 or more so it never reads as off; for example, 37.8 is stored as 37.
        Slider(
            value = level,
            onValueChange = { level = it },
            onValueChangeFinished = { onChange(level.toLong().coerceAtLeast(1L)) },
            valueRange = 1f..100f,
            colors = SliderDefaults.colors(
                thumbColor = colorResource(id = R.color.accent_color),
                activeTrackColor = colorResource(id = R.color.accent_color)
            )
        )
    }
}

/**
 * Three pills, for OFF, WITHIN_APP and ANYWHERE. The pill whose value equals the card's number is
 * highlighted.
 */
@Composable
private fun AutoApplyContent(item: SettingPageItemModel, onChange: (Long) -> Unit) {
    CardTexts(item)
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = DisplayUnitConverterCompose.getDP(8).dp),
        horizontalArrangement = Arrangement.spacedBy(DisplayUnitConverterCompose.getDP(8).dp)
    ) {
        listOf(
            AutoApplySettingTypeIdentifiers.OFF to R.string.auto_apply_off,
            AutoApplySettingTypeIdentifiers.WITHIN_APP to R.string.auto_apply_within_app,
            AutoApplySettingTypeIdentifiers.ANYWHERE to R.string.auto_apply_anywhere
        ).forEach { (type, label) ->
            val isSelected = item.number == type.value
            // Tapping the pill that is already selected does nothing, so no repeated store or
            // service start is sent.
            Text(
                text = stringResource(id = label),
                modifier = Modifier
                    .weight(1f)
                    .background(
                        colorResource(id = if (isSelected) R.color.accent_color else R.color.bottom_nav_inactive),
                        RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp)
                    )
                    .selectable(selected = isSelected, role = Role.RadioButton) { if (!isSelected) onChange(type.value) }
                    .padding(vertical = DisplayUnitConverterCompose.getDP(8).dp),
                color = if (isSelected) Color.Black else Color.White,
                style = gameModeXTypography.button.copy(textAlign = TextAlign.Center)
            )
        }
    }
}

/** The apps of a list, then its add button; a tap on a selected game launches it. */
@Composable
private fun AppListContent(item: SettingPageItemModel, onAddApp: () -> Unit, onAppClick: (DisplayAppsItemModel) -> Unit) {
    CardTexts(item)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = DisplayUnitConverterCompose.getDP(8).dp)
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top
    ) {
        item.selectedAppsList.orEmpty().forEach { app ->
            Box(modifier = Modifier.width(DisplayUnitConverterCompose.getDP(64).dp)) {
                // Only the selected games card passes the tap on, which opens the app launch page
                // for that app. Taps on whitelist apps do nothing.
                AppDisplayIcon(app) { clicked, _ ->
                    if (item.identifier == SettingPageItemIdentifiers.SELECTED_GAMES_APP) onAppClick(clicked)
                }
            }
        }
        // The add tile always follows the apps, so a card with an empty list still shows it.
        Column(
            modifier = Modifier
                .width(DisplayUnitConverterCompose.getDP(64).dp)
                .clickable(onClick = onAddApp)
                .padding(DisplayUnitConverterCompose.getDP(6).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "+",
                modifier = Modifier
                    .size(DisplayUnitConverterCompose.getDP(40).dp)
                    .background(colorResource(id = R.color.bottom_nav_inactive), CircleShape)
                    .padding(top = DisplayUnitConverterCompose.getDP(4).dp),
                color = Color.White,
                style = gameModeXTypography.h6.copy(textAlign = TextAlign.Center)
            )
            Text(
                text = stringResource(id = R.string.add),
                color = Color.White,
                style = gameModeXTypography.caption
            )
        }
    }
}
