/*
 * Reads and writes app-wide flags and numbers kept as rows in the switch-status table, each row
 * keyed by a SwitchIdentifier value string. Every call fetches the AppDatabase singleton and its
 * switch-status dao through safe calls, so a null dao turns reads into their defaults and writes
 * into no-ops. Numeric getters take the status field of the getSwitchNumber row, while flag
 * getters ask getSwitchStatus for a Boolean; every setter writes a Long number under the key. All
 * members are suspend functions, so callers must run them from a coroutine.
 */
package com.selritro.gamemodex.database.switchStatus

import com.selritro.gamemodex.database.core.AppDatabase

/**
 * Keeps no cache or state of its own, so each getter reflects whatever the table holds at the
 * moment of the call.
 */
object SwitchStatusValues {

    /**
     * Returns the stored index, or 0 when there is no dao or getSwitchNumber returns null; callers
     * cannot tell an unset key from a stored 0.
     */
    suspend fun getPremiumFeatureNotificationIndexData(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchNumber(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_INDEX.value)?.status
            ?: 0L
    }
    suspend fun getPremiumFeatureNotificationDisplayDate(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchNumber(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE.value)?.status
            ?: 0L
    }
    /**
     * Flag getters fall back to false, so an unset key reads the same as one explicitly turned
     * off.
     */
    suspend fun getIsIntroPremiumPageActionDoneStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_INTRO_PREMIUM_PAGE_ACTION_DONE.value) ?: false
    }
    /**
     * Reads the same IS_PREMIUM_ACTIVE key as getPremiumActiveStatus, and setPremiumStatus writes
     * it.
     */
    suspend fun getIsPremiumActiveNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchNumber(SwitchIdentifier.IS_PREMIUM_ACTIVE.value)?.status
            ?: 0L
    }
    suspend fun getTermsApproveStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_TERMS_APPROVE.value) ?: false
    }
    suspend fun getRatingGivenStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_RATING_GIVEN.value) ?: false
    }
    suspend fun getDndOnGamesDefaultAppsAddedStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.DND_ON_GAMES_DEFAULT_APP_ADDED.value) ?: false
    }
    suspend fun getDefaultSelectedGameAppAddedStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_DEFAULT_SELECTED_GAME_APP_ADDED.value) ?: false
    }
    /**
     * Brightness and volume levels come back as raw Long numbers with 0 as the fallback, so a real
     * level of 0 looks the same as a missing row.
     */
    suspend fun getCurrentBrightnessNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchNumber(SwitchIdentifier.CURRENT_BRIGHTNESS_NUMBER.value)?.status
            ?: 0L
    }
    suspend fun getCurrentVolumeNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchNumber(SwitchIdentifier.CURRENT_VOLUME_NUMBER.value)?.status
            ?: 0L
    }
    suspend fun getCurrentAlarmVolumeNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchNumber(SwitchIdentifier.CURRENT_VOLUME_ALARM_NUMBER.value)?.status
            ?: 0L
    }
    /**
     * Reads CURRENT_BRIGHTNESS_MODE as a flag rather than a number; of the setters here, only
     * setSwitchStatusItemAny can write that key.
     */
    suspend fun getIsCurrentAutoBrightness(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.CURRENT_BRIGHTNESS_MODE.value) ?: false
    }
    suspend fun getDNDGamesStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.DND_WHILE_PLAYING_GAMES.value) ?: false
    }
    /**
     * Read as a number through getSwitchNumber, unlike most IS_ keys, which are read as flags.
     */
    suspend fun getAutoApplySettingNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchNumber(SwitchIdentifier.IS_AUTO_APPLY_SETTINGS.value)?.status
            ?: 0L
    }
    suspend fun getRamBoostStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_RAM_BOOST_ACTIVE.value) ?: false
    }
    /**
     * No named setter here writes GAME_BRIGHTNESS or GAME_VOLUME; setSwitchStatusItemAny is the
     * only writer in this object that can reach them.
     */
    suspend fun getGameBrightnessNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchNumber(SwitchIdentifier.GAME_BRIGHTNESS.value)?.status
            ?: 0L
    }
    suspend fun getGameVolumeNumber(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchNumber(SwitchIdentifier.GAME_VOLUME.value)?.status
            ?: 0L
    }
    suspend fun getDndGameModeStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.DND_GAME_MODE.value) ?: false
    }
    suspend fun getBlockWhatsAppCallStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.BLOCK_WHATSAPP_CALL.value) ?: false
    }
    suspend fun getBlockInternetSwitchStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.BLOCK_INTERNET.value) ?: false
    }
    suspend fun getWhitelistGameBlockInternetSwitchStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_WHITELIST_BLOCK_INTERNET_APPS.value) ?: false
    }
    /**
     * Same key and fallback as getIsPremiumActiveNumber; the literal 0 takes the Long type from
     * the declared return type.
     */
    suspend fun getPremiumActiveStatus(): Long {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchNumber(SwitchIdentifier.IS_PREMIUM_ACTIVE.value)?.status ?: 0
    }

    /**
     * Reads the key that setPurchaseSuccess writes.
     */
    suspend fun getPurchaseSuccessEventSubmitStatus(): Boolean {
        return AppDatabase.getInstance()
            .switchStatusDao()?.getSwitchStatus(SwitchIdentifier.IS_PURCHASE_SUCCESS_EVENT_SUBMIT.value) ?: false
    }

    // Setter Method Start

    suspend fun setPurchaseSuccess(status: Long): Unit? {
        // A null result means switchStatusDao() returned null and nothing was written.
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(
                SwitchStatusItemModel(
                    SwitchIdentifier.IS_PURCHASE_SUCCESS_EVENT_SUBMIT.value,
                    status
                )
            )
    }

    /**
     * The flag is written as a Long number, yet getTermsApproveStatus reads the same key back
     * through getSwitchStatus as a Boolean.
     */
    suspend fun setTermsApproveStatus(status: Long): Unit? {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.IS_TERMS_APPROVE.value, status))
    }

    suspend fun setRatingGivenStatus(status: Long): Unit? {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.IS_RATING_GIVEN.value, status))
    }

    /**
     * Named writer for IS_PREMIUM_ACTIVE, which both getIsPremiumActiveNumber and
     * getPremiumActiveStatus read back.
     */
    suspend fun setPremiumStatus(status: Long): Unit? {
        return AppDatabase.getInstance()
            .switchStatusDao()
                ?.insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.IS_PREMIUM_ACTIVE.value, status))
    }

    suspend fun setDndOnGamesDefaultAppsAddedStatus(status: Long): Unit? {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.DND_ON_GAMES_DEFAULT_APP_ADDED.value, status))
    }

    /**
     * Writes the key that getDNDGamesStatus reads.
     */
    suspend fun setDndWhilePlayingGameStatus(status: Long): Unit? {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.DND_WHILE_PLAYING_GAMES.value, status))
    }

    suspend fun setDefaultSelectedGameAppAddedStatus(status: Long): Unit? {
        return AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.IS_DEFAULT_SELECTED_GAME_APP_ADDED.value, status))
    }

    /**
     * Unlike the setters above, this one goes through storeSwitchStatus, which returns nothing, so
     * the caller cannot learn whether the dao was present.
     */
    suspend fun setIsIntroPremiumPageActionDoneStatus(status: Long) {
        storeSwitchStatus(SwitchIdentifier.IS_INTRO_PREMIUM_PAGE_ACTION_DONE.value, status)
    }

    /**
     * Stores whatever Long the caller passes; nothing here checks that it is a date, and
     * getPremiumFeatureNotificationDisplayDate returns it unchanged.
     */
    suspend fun setPremiumFeatureNotificationDisplayDate(status: Long) {
        storeSwitchStatus(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE.value, status)
    }
    suspend  fun setPremiumFeatureNotificationIndexData(status: Long) {
        storeSwitchStatus(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_INDEX.value, status)
    }

    // Setter Method End


    suspend fun setSwitchStatusItemAny(
        number: Long = 0,
        message: String = "",
        type: String,
    ): Unit? {
        // The type argument is used directly as the row key, so it can target keys no named setter
        // covers, such as BLOCK_INTERNET or GAME_VOLUME; it is also the only public setter that
        // stores a message alongside the number.
        return AppDatabase.getInstance()
            .switchStatusDao()?.insertSwitchStatusItem(
                SwitchStatusItemModel(
                    type,
                    number,
                    message
                )
            )
    }

    /**
     * The value passed as status is the number stored under type. The insert
     * result is dropped, so when switchStatusDao() returns null nothing is written and the caller
     * gets no sign of it.
     */
    private suspend fun storeSwitchStatus(type: String, status: Long = 0, message: String = "") {
        AppDatabase.getInstance()
            .switchStatusDao()
            ?.insertSwitchStatusItem(SwitchStatusItemModel(type, status, message))
    }
}
