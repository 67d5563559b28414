/*
 * Names every key of the switch_status table. Each value is the exact string stored as the row
 * key, so changing a value stops rows stored under the old string from being read.
 */
package com.selritro.gamemodex.database.switchStatus

/**
 * Keys of the switch status table; value is the stored key of each row.
 */
enum class SwitchIdentifier(val value: String) {
    PREMIUM_FEATURE_NOTIFICATION_INDEX("premium_feature_notification_index"),
    PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE("premium_feature_notification_display_date"),
    IS_INTRO_PREMIUM_PAGE_ACTION_DONE("is_intro_premium_page_action_done"),
    IS_PREMIUM_ACTIVE("is_premium_active"),
    IS_TERMS_APPROVE("is_terms_approve"),
    IS_RATING_GIVEN("is_rating_given"),
    DND_ON_GAMES_DEFAULT_APP_ADDED("dnd_on_games_default_app_added"),
    IS_DEFAULT_SELECTED_GAME_APP_ADDED("is_default_selected_game_app_added"),
    CURRENT_BRIGHTNESS_NUMBER("current_brightness_number"),
    CURRENT_VOLUME_NUMBER("current_volume_number"),
    CURRENT_VOLUME_ALARM_NUMBER("current_volume_alarm_number"),
    CURRENT_BRIGHTNESS_MODE("current_brightness_mode"),
    DND_WHILE_PLAYING_GAMES("dnd_while_playing_games"),
    /**
     * Its number is compared with AutoApplySettingTypeIdentifiers values: storing ANYWHERE starts
     * the opened app detect service, and storing OFF stops it.
     */
    IS_AUTO_APPLY_SETTINGS("is_auto_apply_settings"),
    IS_RAM_BOOST_ACTIVE("is_ram_boost_active"),
    /**
     * Before the settings page stores a non-zero number under this key, DND_GAME_MODE,
     * BLOCK_INTERNET, BLOCK_WHATSAPP_CALL or IS_AUTO_APPLY_SETTINGS, it checks for a permission.
     */
    GAME_BRIGHTNESS("game_brightness"),
    GAME_VOLUME("game_volume"),
    DND_GAME_MODE("dnd_game_mode"),
    BLOCK_WHATSAPP_CALL("block_whatsapp_call"),
    BLOCK_INTERNET("block_internet"),
    IS_WHITELIST_BLOCK_INTERNET_APPS("is_whitelist_block_internet_apps"),
    IS_PURCHASE_SUCCESS_EVENT_SUBMIT("is_purchase_success_event_submit")
}
