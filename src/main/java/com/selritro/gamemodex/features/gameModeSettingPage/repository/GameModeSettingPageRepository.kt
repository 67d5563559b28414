/*
 * Builds the display data for the game mode settings screen, the keep-alive help screen and the
 * default set of game package names used for do-not-disturb. The two list builders follow the same
 * pattern. They fill a fixed-size nullable array in the order the rows should appear, resolve each
 * title and message from string resources through splitties' `appCtx`, and read current values
 * from `SessionCountValues`, `SwitchStatusValues` and `SelectedAppsListValues`. No state is kept
 * between calls, so each call rebuilds its result from the stored values at that moment.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.repository

import android.os.Build
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.DeviceAppDataUtil
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.data.KeepGameModeXAlivePageItemModel
import com.selritro.gamemodex.features.gameModeSettingPage.data.SettingPageItemModel
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.KeepGameModeXAlivePageItemIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.SettingPageItemIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import splitties.init.appCtx

/**
 * Has no fields, so calls to its methods can happen in any order and do not affect one another.
 */
class GameModeSettingPageRepository {
    /**
     * Returns the rows of the settings page in display order: the session count card, a settings
     * section header, fourteen feature cards, an FAQ header and the keep-alive entry. Position in
     * the returned list is the only ordering, so moving a block moves its row on screen.
     */
    suspend fun settingPageItemList() : List<SettingPageItemModel> {
        // The size must equal the number of rows written below, which is 16 now. A seventeenth
        // write would throw ArrayIndexOutOfBoundsException. A slot left unwritten would be
        // silently dropped by `filterNotNull`.
        val settingPageItemModels = arrayOfNulls<SettingPageItemModel>(16)
        // Incremented after each write, so the row written last lands at index 15.
        var index  = 0
        /** SESSION Count Card
         * */
        val allSettingTitle = appCtx.getString(R.string.session_screen_count_card_title)
        val info = appCtx.getString(R.string.session_screen_count_card_info)
        // The stored count is narrowed to Int here and widened back to Long when it goes into
        // `number`.
        val totalNumberOfCounts = SessionCountValues.getCount().toInt()
        // This is the only card created with `isShowInfoIcon = true`. It carries the session count
        // in `number` and no switch, app list or premium identifier.
        settingPageItemModels[index++] = SettingPageItemModel(allSettingTitle,info,image = 0,isTitle = true,
            identifier = SettingPageItemIdentifiers.SESSION_COUNT,isShowSetting = false,
            isShowInfoIcon = true,isSettingEnabled = false,isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = false ,false,null,null, null,null, number = totalNumberOfCounts.toLong())

        /** Settings section
         *
         * */
        val settingsTitle = appCtx.getString(R.string.settings)
        // A plain header row. Its message is null and every flag is false except `isTitle`.
        settingPageItemModels[index++] = SettingPageItemModel(settingsTitle,null,image = 0,isTitle = true,
            identifier = SettingPageItemIdentifiers.SECTION_SETTING,isShowSetting = false,
            isShowInfoIcon = false,isSettingEnabled = false,isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = false ,false,null,null, null,null)

        /** Selected Games Card
         * */
        val innerSettingTitle = appCtx.getString(R.string.selected_games_card_title)
        val message = appCtx.getString(R.string.selected_games_card_message)
        val innerIdentifier = SettingPageItemIdentifiers.SELECTED_GAMES_APP
        // The list is read fresh on every call, so the card reflects the selection stored at build
        // time.
        val appsList = SelectedAppsListValues.getDisplaySelectedGamesAndApps()
        // Entries whose `appName` is empty are dropped before display. If all names are empty, the
        // card gets an empty list rather than null.
        val itemList = appsList.filter { it.appName.isNotEmpty() }
        // The switch slot for this card takes a `SelectedAppsIdentifier` value. Most toggle cards
        // use a `SwitchIdentifier` value instead, and the whitelist cards below follow the same
        // pattern as this one.
        val switchId = SelectedAppsIdentifier.SELECTED_GAMES_APPS.value
        settingPageItemModels[index++] = SettingPageItemModel(innerSettingTitle,message,image = 0,isTitle = true,
            identifier = innerIdentifier,isShowSetting = false,
            isShowInfoIcon = false,isSettingEnabled = false,isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = false ,false,itemList,null, switchId,null)

        /**
         *  Auto Apply Card
         * */
        val autoApplyTitle = appCtx.getString(R.string.auto_apply_settings_card_title)
        val autoApplyMessage = appCtx.getString(R.string.auto_apply_settings_card_message)
        val autoApplyIdentifier = SettingPageItemIdentifiers.AUTO_APPLY
        val autoApplySwitchIdentifier = SwitchIdentifier.IS_AUTO_APPLY_SETTINGS.value
        // This value is passed positionally after the premium identifier, while other cards set
        // `number` by name.
        val autoApplyNumber = SwitchStatusValues.getAutoApplySettingNumber()
        val premiumFeature = PremiumFeatureIdentifiers.AUTO_APPLY_SETTING_FROM_ANYWHERE
        // Positional arguments follow the named ones in the same declared order used by every
        // card. The app list slot is null, then one more null, then the switch identifier, then
        // the premium feature identifier. Here the premium identifier marks auto apply as a
        // premium feature.
        settingPageItemModels[index++] = SettingPageItemModel(
            autoApplyTitle,autoApplyMessage,
            image = 0,isTitle = true,
            identifier = autoApplyIdentifier,
            isShowSetting = false,
            isShowInfoIcon = false,
            isSettingEnabled = false,
            isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = false ,
            false,
            null,null, autoApplySwitchIdentifier,
            premiumFeature,
            autoApplyNumber
        )

        /** RAM Boost Card
         * */
        val taskKillerSettingTitle = appCtx.getString(R.string.ram_boost_card_title)
        val taskKillerSettingMessage = appCtx.getString(R.string.ram_boost_card_message)
        val taskKillerInnerIdentifier = SettingPageItemIdentifiers.RAM_BOOST
        val taskKillerSwitchId = SwitchIdentifier.IS_RAM_BOOST_ACTIVE.value
        // The stored RAM boost status drives `isShowSetting` directly, so the card's visible
        // setting state matches whatever `getRamBoostStatus` returns.
        val ramBoostStatus = SwitchStatusValues.getRamBoostStatus()
        // One of four cards built with `isSettingEnabled = true`; the others are brightness, DND
        // and block internet.
        settingPageItemModels[index++] = SettingPageItemModel(taskKillerSettingTitle,taskKillerSettingMessage,image = 0,isTitle = true,
            identifier = taskKillerInnerIdentifier,isShowSetting = ramBoostStatus,
            isShowInfoIcon = false,isSettingEnabled = true,isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = false ,false,null,null, taskKillerSwitchId,null)

        /** Whitelist RAM Boost Apps Card
         * */
        val whiteListTitle = appCtx.getString(R.string.whitelist_ram_boost_card_title)
        val whiteListMessage = appCtx.getString(R.string.whitelist_ram_boost_card_message)
        val whiteListIdentifier = SettingPageItemIdentifiers.WHITE_LIST_RAM_BOOST_APP
        val whiteListSwitchId = SelectedAppsIdentifier.WHITELIST_RAM_BOOST_APPS.value
        // Whitelist apps are read and filtered in the same way as the selected games list, so
        // unnamed entries never reach this card.
        val whiteListApps = SelectedAppsListValues.getDisplayWhitelistRamBoostApps()
        val whiteListItemList = whiteListApps.filter { it.appName.isNotEmpty() }
        val premiumFeatureIdForWhitelistRamApps = PremiumFeatureIdentifiers.WHITELIST_CLEAR_BG_APPS
        // Combines an app list, a right arrow and a premium identifier. The switch slot gets a
        // `SelectedAppsIdentifier` value rather than a `SwitchIdentifier` one.
        settingPageItemModels[index++] = SettingPageItemModel(whiteListTitle,whiteListMessage,image = 0,isTitle = true,
            identifier = whiteListIdentifier,
            isShowSetting = false,
            isShowInfoIcon = false,
            isSettingEnabled = false,
            isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = true ,
            false,
            whiteListItemList,
            null,
            whiteListSwitchId,
            premiumFeatureIdForWhitelistRamApps)

        /** Brightness Card
         * */
        val brightnessTitle = appCtx.getString(R.string.game_brightness_card_title)
        val brightnessMessage = appCtx.getString(R.string.game_brightness_card_message)
        val brightnessIdentifier = SettingPageItemIdentifiers.BRIGHTNESS
        val brightnessSwitchIdentifier = SwitchIdentifier.GAME_BRIGHTNESS.value
        // Brightness counts as on whenever the stored number is non-zero. For example, a stored 0
        // gives `isShowSetting = false`, and a stored 40 gives true.
        val brightnessStatus = SwitchStatusValues.getGameBrightnessNumber() != 0L
        // The getter is called a second time rather than reusing the first read. In the example
        // above, the card would then carry `number = 40`.
        val brightnessNumber = SwitchStatusValues.getGameBrightnessNumber()
        // Status and number come from two separate reads of the same stored value, so both reflect
        // it only if it does not change between the calls.
        settingPageItemModels[index++] = SettingPageItemModel(brightnessTitle,brightnessMessage,image = 0,isTitle = true,
            identifier = brightnessIdentifier, isShowSetting = brightnessStatus,isShowInfoIcon = false,
            isSettingEnabled = true,isShowWhiteListAppsRightIcon = false,isShowArrowRightIcon = false,
            false,null,null, brightnessSwitchIdentifier,null, number = brightnessNumber)

        /**
         * Volume Card
         */
        val volumeTitle = appCtx.getString(R.string.game_volume_card_title)
        val volumeMessage = appCtx.getString(R.string.game_volume_card_message)
        val volumeIdentifier = SettingPageItemIdentifiers.VOLUME
        val volumeSwitchIdentifier = SwitchIdentifier.GAME_VOLUME.value
        // Same rule as brightness: any non-zero stored volume number turns `isShowSetting` on.
        val volumeStatus = SwitchStatusValues.getGameVolumeNumber() != 0L
        val volumeNumber = SwitchStatusValues.getGameVolumeNumber()
        // Unlike brightness, this card is built with `isSettingEnabled = false` and
        // `isShowArrowRightIcon = true`.
        settingPageItemModels[index++] = SettingPageItemModel(volumeTitle,volumeMessage,image = 0,isTitle = true,
            identifier = volumeIdentifier, isShowSetting = volumeStatus,isShowInfoIcon = false,isSettingEnabled = false,
        isShowWhiteListAppsRightIcon = false,isShowArrowRightIcon = true,false,null,null,
            volumeSwitchIdentifier,null, number = volumeNumber)

        /** Hide Running Notification Card
         * */
        val hideRunningNotificationTitle = appCtx.getString(R.string.game_mode_notification_hide_card_title)
        val hideRunningNotificationMessage = appCtx.getString(R.string.game_mode_notification_hide_card_message)
        // True on API level 26 and above. For example, on API 25 this is false.
        val hideRunningNotificationStatus = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        val hideRunningNotificationIdentifier = SettingPageItemIdentifiers.HIDE_RUNNING_NOTIFICATION
        // This is the only card whose `isTitle` is not fixed to true; it follows the API level
        // check above. It has no switch, app list or premium identifier.
        settingPageItemModels[index++] = SettingPageItemModel(hideRunningNotificationTitle,hideRunningNotificationMessage,image = 0,
            isTitle = hideRunningNotificationStatus,
            identifier = hideRunningNotificationIdentifier,isShowSetting = false,isShowInfoIcon = false,isSettingEnabled = false,
        isShowWhiteListAppsRightIcon = false,isShowArrowRightIcon = false,false,null,null,
            null,null)

        /** DND Card
         * */
        val dndTitle = appCtx.getString(R.string.dnd_card_title)
        val dndMessage = appCtx.getString(R.string.dnd_card_message)
        val dndIdentifier = SettingPageItemIdentifiers.DND
        val dndSwitchIdentifier = SwitchIdentifier.DND_GAME_MODE.value
        // The stored DND status becomes `isShowSetting` unchanged.
        val dndStatus = SwitchStatusValues.getDndGameModeStatus()
        val dndPremiumIdentifier = PremiumFeatureIdentifiers.BLOCK_SMS_NOTIFICATION
        // Carries both a switch identifier and a premium feature identifier,
        // `BLOCK_SMS_NOTIFICATION`. It is one of four cards built with `isSettingEnabled = true`.
        settingPageItemModels[index++] = SettingPageItemModel(dndTitle,dndMessage,image = 0,isTitle = true, identifier = dndIdentifier,
            isShowSetting = dndStatus,isShowInfoIcon = false,isSettingEnabled = true, isShowWhiteListAppsRightIcon = false,
        isShowArrowRightIcon = false,false,null,null,dndSwitchIdentifier,dndPremiumIdentifier)

        /** Block WhatsApp Calls
         *
         * */
        val blockWhatsAppCallTitle = appCtx.getString(R.string.block_whatsapp_call_card_title)
        val blockWhatsAppCallMessage = appCtx.getString(R.string.block_whatsapp_call_card_message)
        val blockWhatsAppCallIdentifier = SettingPageItemIdentifiers.BLOCK_WHATSAPP_CALL
        val blockWhatsAppCallSwitchIdentifier = SwitchIdentifier.BLOCK_WHATSAPP_CALL.value
        // The stored status feeds `isShowSetting`. The card is built with a right arrow and
        // `isSettingEnabled = false`.
        val blockWhatsAppCallStatus = SwitchStatusValues.getBlockWhatsAppCallStatus()
        settingPageItemModels[index++] = SettingPageItemModel(blockWhatsAppCallTitle,blockWhatsAppCallMessage,image = 0,isTitle = true, identifier = blockWhatsAppCallIdentifier,
            isShowSetting = blockWhatsAppCallStatus,isShowInfoIcon = false,isSettingEnabled = false, isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = true,false,null,null,blockWhatsAppCallSwitchIdentifier,null)

        /** Block Internet Card
         * */
        val blockInternetTitle = appCtx.getString(R.string.block_internet_card_title)
        val blockInternetMessage = appCtx.getString(R.string.block_internet_card_message)
        val blockInternetIdentifier = SettingPageItemIdentifiers.BLOCK_INTERNET
        val blockInternetSwitchIdentifier = SwitchIdentifier.BLOCK_INTERNET.value
        // The stored block internet status becomes `isShowSetting`. This card is built with
        // `isSettingEnabled = true`.
        val blockInternetStatus = SwitchStatusValues.getBlockInternetSwitchStatus()
        settingPageItemModels[index++] = SettingPageItemModel(blockInternetTitle,blockInternetMessage,image = 0,isTitle = true,
            identifier = blockInternetIdentifier,isShowSetting = blockInternetStatus,isShowInfoIcon = false,isSettingEnabled = true,
        isShowWhiteListAppsRightIcon = false,isShowArrowRightIcon = false,false,null,null,
            blockInternetSwitchIdentifier,null)

        /** WhiteList Games During Block Internet Card
         * */
        val whiteListGameBlockInternetTitle = appCtx.getString(R.string.whitelist_games_block_internet_card_title)
        val whiteListGameBlockInternetMessage = appCtx.getString(R.string.whitelist_games_block_internet_card_message)
        val whiteListGameBlockInternetIdentifier = SettingPageItemIdentifiers.WHITE_LIST_INTERNET_GAMES
        val whiteListGameBlockInternetSwitchIdentifier = SwitchIdentifier.IS_WHITELIST_BLOCK_INTERNET_APPS.value
        // The stored status of the whitelist switch becomes `isShowSetting` for this card.
        val whiteListGameBlockInternetStatus = SwitchStatusValues.getWhitelistGameBlockInternetSwitchStatus()
        // This is the only card created with `isShowWhiteListAppsRightIcon = true`. It has no app
        // list of its own, only the switch identifier.
        settingPageItemModels[index++] = SettingPageItemModel(whiteListGameBlockInternetTitle,whiteListGameBlockInternetMessage,
            image = 0,isTitle = true, identifier = whiteListGameBlockInternetIdentifier,
            isShowSetting = whiteListGameBlockInternetStatus,
            isShowInfoIcon = false,isSettingEnabled = false, isShowWhiteListAppsRightIcon = true,
            isShowArrowRightIcon = false,false,null,null,whiteListGameBlockInternetSwitchIdentifier,null)

        /** WhiteList Apps During Block Internet Card
         * */
        val blockInternetWhiteListTitle = appCtx.getString(R.string.whitelist_other_block_internet_card_title)
        val blockInternetWhiteListMessage = appCtx.getString(R.string.whitelist_other_block_internet_card_message)
        val blockInternetWhiteListIdentifier = SettingPageItemIdentifiers.WHITE_LIST_INTERNET_OTHER
        val blockInternetWhiteListSwitchId = SelectedAppsIdentifier.WHITELIST_BLOCK_INTERNET_APPS.value
        val blockInternetWhiteListApps = SelectedAppsListValues.getDisplayWhiteListBlockInternetApps()
        // Empty app names are filtered out here too.
        val blockInternetWhiteListItemList = blockInternetWhiteListApps.filter { it.appName.isNotEmpty() }
        // Attaches the premium identifier for whitelisting apps during block internet. The list
        // above reaches the card already filtered.
        val premiumFeatureIdForWhiteListBlockInternet = PremiumFeatureIdentifiers.WHITELIST_BLOCK_INTERNET_APPS
        settingPageItemModels[index++] = SettingPageItemModel(blockInternetWhiteListTitle,blockInternetWhiteListMessage,image = 0,
            isTitle = true, identifier = blockInternetWhiteListIdentifier,
            isShowSetting = false,
            isShowInfoIcon = false,
            isSettingEnabled = false, isShowWhiteListAppsRightIcon = false,
            isShowArrowRightIcon = true,
            false,
            blockInternetWhiteListItemList,
            null,blockInternetWhiteListSwitchId,
            premiumFeatureIdForWhiteListBlockInternet)

        /** FAQ
         * */
        val faqTitle = appCtx.getString(R.string.notification_setting_page_tag_faq)
        val faqIdentifier = SettingPageItemIdentifiers.SECTION_FAQ
        // Arguments here are all positional up to `isShowSetting`: `0`, `true`, `faqIdentifier`
        // and `false` fill image, isTitle, identifier and isShowSetting in that order.
        settingPageItemModels[index++] = SettingPageItemModel(
            faqTitle,null,0,true, faqIdentifier,false,
            isShowInfoIcon = false,isSettingEnabled = false,
            isShowWhiteListAppsRightIcon = false,isShowArrowRightIcon = false,
            false,null,null,null,null)

        /** Keep GameModeX Alive Card
         * */
        val keepGamemodeXAliveTitle = appCtx.getString(R.string.keep_gamemodex_alive_faq_card_message)
        val keepGamemodeXAliveIdentifier = SettingPageItemIdentifiers.KEEP_ALIVE_APP
        // Written at the current index without incrementing, since nothing follows. Adding a row
        // after this one needs an increment here as well as a larger array.
        settingPageItemModels[index] = SettingPageItemModel(
            keepGamemodeXAliveTitle,null,0,true, keepGamemodeXAliveIdentifier,false,
            isShowInfoIcon = false,isSettingEnabled = false,
            isShowWhiteListAppsRightIcon = false,isShowArrowRightIcon = false,
            false,null,null,null,null)

        // Turns the array into a non-null list. With all 16 slots written, nothing is removed and
        // the size stays 16.
        return settingPageItemModels.filterNotNull()
    }

    /**
     * Returns the five numbered steps of the keep-alive page in display order. Each step pairs a
     * title, a message and an identifier that names the step.
     */
    suspend fun keepGameModeXAlivePageItemList() : List<KeepGameModeXAlivePageItemModel> {
        var index = 0
        // Sized for exactly the five writes below; a sixth write would throw.
        val models = arrayOfNulls<KeepGameModeXAlivePageItemModel>(5)
        // The step number is appended to the resolved string with a leading space. For example, a
        // resolved value of "Step" gives "Step 1".
        val stepTitle1 = appCtx.getString(R.string.step) + " 1"
        val stepMessage1 = appCtx.getString(R.string.keep_gamemodex_alive_service_message)
        val identifiers1 = KeepGameModeXAlivePageItemIdentifiers.RESTART_NOTIFICATION_SERVICE
        models[index++] =
            KeepGameModeXAlivePageItemModel(stepTitle1, stepMessage1, identifiers1)

        /** Battery  Optimization
         * */
        val stepTitle2 = appCtx.getString(R.string.step) + " 2"
        val stepMessage2 = appCtx.getString(R.string.keep_gamemodex_alive_battery_message)
        val identifiers2 = KeepGameModeXAlivePageItemIdentifiers.BATTERY_OPTIMIZATION
        models[index++] =
            KeepGameModeXAlivePageItemModel(stepTitle2, stepMessage2, identifiers2)

        /** Auto Start
         * */
        val stepTitle3 = appCtx.getString(R.string.step) + " 3"
        val stepMessage3 = appCtx.getString(R.string.keep_gamemodex_alive_autostart_message)
        val identifiers3 = KeepGameModeXAlivePageItemIdentifiers.AUTO_START
        models[index++] =
            KeepGameModeXAlivePageItemModel(stepTitle3, stepMessage3, identifiers3)

        /** Lock App In Recent
         * */
        val stepTitle4 = appCtx.getString(R.string.step) + " 4"
        val stepMessage4 = appCtx.getString(R.string.keep_gamemodex_alive_lock_recent_message)
        val identifiers4 = KeepGameModeXAlivePageItemIdentifiers.LOCK_APP_IN_RECENT
        models[index++] =
            KeepGameModeXAlivePageItemModel(stepTitle4, stepMessage4, identifiers4)


        /** Other
         * */
        val stepTitle5 = appCtx.getString(R.string.step) + " 5"
        val stepMessage5 = appCtx.getString(R.string.keep_gamemodex_alive_artical_message)
        val identifiers5 = KeepGameModeXAlivePageItemIdentifiers.OTHER
        // The final write uses the index without incrementing, so it fills slot 4.
        models[index] =
            KeepGameModeXAlivePageItemModel(stepTitle5, stepMessage5, identifiers5)


        // With all five slots written, the returned list has five entries in step order.
        return models.filterNotNull()
    }

    /**
     * Returns the union of installed packages that `GameModeSettingPageUtils.packageIsGame`
     * accepts and a fixed list of package names. Fixed names are included whether or not they are
     * installed.
     */
    suspend fun defaultDndGamesApps() : HashSet<String> {
        // Entries are raw package names. Because the result is a set, a name that appears here and
        // is also detected as an installed game is kept once.
        val gameList = arrayOf(
            "com.oplus.games",
            "com.google.android.play.games", // google play game app
            "com.miraclegames.farlight84",
            "com.ea.gp.apexlegendsmobilefps",
            "mobisocial.arcade",
            "com.mogul.flutte",
            "com.imangi.templerun2",
            "com.showtimeapp",
            "com.imangi.templerun",
            "com.dianyun.chikii",
            "com.ludo.king",
            "com.heytap.quickgame",
            "com.kiloo.subwaysurf",
            "com.wildspike.wormszone",
            "com.fungames.sniper3d",
            "com.king.candycrushsodasaga",
            "com.king.candycrush4",
            "com.king.candycrushjellysaga",
            "com.rovio.angrybirdsfriends",
            "com.rovio.baba",
            "com.rovio.abcasual",
            "com.pubg.imobile", // pubg
            "com.pubg.newstate", // pubg new state
            "eu.tsoml.graphicssettings",
            "com.activision.callofduty.shooter", // call of duty app
            "com.dts.freefiremax", // fire
            "com.azurgames.BattleGroundRoyale",
            "com.horus.bulletstrike",
            "com.onetongames.kingofthehill",
            "com.c17h21no4.freesurvival.firebattlegrounds",
            "com.firstanvilgames.Cyberpunk.Battleground",
            "com.minecraftpe.guns.freefire.battleroyale.mcpe.mod.pubg",
            "com.phoenix.scarfall.free.fps.tps.battle.royale.combat.survival.shooting.battleground.war",
            "com.unknown.legends.free.fire.battleground.survival",
            "com.sunstar.modern.army.convoy.gunner3d",
            "com.fightnighetbattlegssbattle.fightnight",
            "com.mambet.tv",
            "com.supercell.clashofclans", // coc
            "com.supercell.clashroyale", // clash royale
            "clashfanatic.tips.guide.clashofclans",
            "com.supercell.boombeach",
            "com.akstudio.clashofmaps",
            "de.colinschmale.warreport",
            "com.clashofstats",
            "com.absolutist.skyclash",
            "com.igg.clashoflords2",
            "ru.mail.games.android.JungleHeat",
            "com.app.clashmentor",
            "com.gamestudio.eraofwar",
            "com.innospark.herosky",
            "com.m3android7s.projects.clashofclansbaselayouts",
            "com.jetstartgames.chess", // chess 1
            "com.llx.chess", // chess 2
            "com.chess", // chess 3
            "uk.co.aifactory.chessfree", // chess 4
            "com.Alienforcegames.ChessFusionFree", // chess 5
            "com.dupuz.checkers.checkmate", // chess 6
            "chess.online.offline.real.checkmate.king.ai.board.logic.strategy", // chess 7
            "com.chess.strategy.boardgame", // chess 8
            "com.hagstrom.henrik.chess", // chess 9
            "com.gamovation.chessclubpilot", // chess 10
            "io.yarsa.games.ludo", // ludo 1
            "com.ludo.king.tv", // ludo 2
            "com.mz.classicludogame", // ludo 3
            "com.ludo.master.hippo", // ludo 4
            "sg.bigo.ludolegend", // ludo 5
            "com.ak.ludo.ludogold.clasic.star", // ludo 6
            "com.blacklightsw.ludo", // ludo 7
            "com.moonfrog.ludo.club", // ludo 8
            "com.comfun.mobile.ludo.gpas", // ludo 9
            "com.ffgames.racingincar2", // racing 1
            "com.skgames.trafficrider", // racing 2
            "com.fingersoft.hillclimb", // Racing 3
            "com.gameloft.android.ANMP.GloftAGHM",
            "com.gameloft.android.ANMP.GloftA8HM",
            "com.wordsmobile.RealBikeRacing", // real bike racing
            "com.aim.racing", // aim racing
            "com.ansangha.drdriving", // dr driving
            "com.ea.games.r3_row",
            "com.psv.vlad_and_niki.bmx_bike_racing", // bmx bike racing
            "com.doodle.turboracing3d", // turbo racing 3d
            "com.skgames.trafficracer", // traffic racer
            "com.extremedevelopers.codeofwar", // code of war
            "com.iu.armypioneer", // army pioneer
            "com.romewargames.strategyempire", // strategy empire
            "com.gameloft.android.ANMP.GloftGHHM", // war 1
            "com.igg.android.lordsmobile", // war 2
            "com.gameloft.android.ANMP.GloftM5HM", // war 3
            "com.kixeye.wcm", // war 4
            "heroes.of.war", // war 5
            "com.strategy.war.ww2.glory.tactics", // war 6
            "com.fungames.battletanksbeta", // war 7
            "com.addictive.empire.clash.conquest", // war 8
            "com.pixonic.wwr", // war 9
            "com.tinybytes.massivewarfare2", // war 10
            "com.gameloft.android.ANMP.GloftMTHM", // war 11
            "com.rome.caesar.war.strategy.conqueror.games", // war 12
            "com.horus.beach.head", // war 13
            "com.aldagames.warpolygon", // war 14
            "com.extremedevelopers.navywar", // war 15
            "com.addictive.strategy.army", // war 16
            "com.kingofbattles.strategy", // war 17
            "com.shngames.countryballsatwar", // war 18
            "com.topwar.gp", // war 19
            "com.geargames.aow", // war 20
            "com.atomgame.gunwar", // war 21
            "com.generagames.resistance", // war 22
            "com.edkongames.ww2", // war 23
            "com.gameloft.android.ANMP.GloftA3HM", // war 24
            "com.maxgames.stickwarlegacy", // war 25
            "com.gamedevltd.wwh", // war 26
            "com.spirit.commando.war.action.apps", // war 27
            "com.king.candycrushsaga"
        )
        // A mutable `HashSet`, so duplicates collapse and the order of the additions does not
        // affect the contents.
        val list = hashSetOf<String>()
        // The installed package names come from `DeviceAppDataUtil`. If none are found, the result
        // holds only the fixed list.
        val appList =  DeviceAppDataUtil.getAllInstalledPackageName()
        // Keeps only installed packages for which `packageIsGame` returns true.
        val installedGamesList = appList.filter { packageName -> GameModeSettingPageUtils.packageIsGame(packageName) }
        list.addAll(installedGamesList)
        // Added after the installed games. A package already present from the detection step is
        // not stored twice.
        list.addAll(gameList)

        // The caller receives the `HashSet` itself, so the return type allows the caller to add or
        // remove entries.
        return list
    }
}
