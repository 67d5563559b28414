/*
 * Logs click events under three fixed page groups, opens URLs in an external viewer, and shows
 * premium promotion notifications. showPremiumFeatureNotificationEvery3hours runs on the IO
 * dispatcher and reads the premium flag and last display time from SwitchStatusValues. At most
 * once per calendar day, it shows one of four feature prompts in rotation, followed by a sale
 * notification. The rotation index and display time are written back only after both notifications
 * succeed, so a failed attempt is retried on the next call.
 */
package com.selritro.gamemodex.features.premiumPage.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation
import com.selritro.gamemodex.commons.utils.TimeConversionUtils
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.utils.NotificationDisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import splitties.init.appCtx

object PremiumPageUtils {
    /**
     * Each constant is passed as the first argument to amplitudeLogEventClick, so the caller's
     * eventName is grouped under one page.
     */
    private const val AMPLITUDE_INTRO_PREMIUM_PAGE = "intro_premium_page"
    private const val AMPLITUDE_PREMIUM_PAGE = "premium_page"
    private const val AMPLITUDE_PURCHASE_SUCCESS = "purchase_success"

    fun amplitudeEventIntroPremiumPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AMPLITUDE_INTRO_PREMIUM_PAGE, eventName)
    }

    fun amplitudeEventPremiumPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AMPLITUDE_PREMIUM_PAGE, eventName)
    }

    fun amplitudeEventPurchaseSuccess(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(AMPLITUDE_PURCHASE_SUCCESS, eventName)
    }


    /**
     * runCatching swallows failures such as no activity handling the URI, so the call does nothing
     * instead of crashing.
     */
    fun openUrls(context: Context, url: String) {
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Called only after the feature prompt has been shown, so the sale notice always follows it.
     */
    private fun showPremiumSaleNotification(coroutineScope: CoroutineScope) {
        // 1 hour 2 minutes remaining, 80% discount
        NotificationDisplayUtils.showPremiumSaleNotification(
            TimeConversionUtils.displayNonZeroHMS(3720000L),
            80
        )
    }

    fun showPremiumFeatureNotificationEvery3hours(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            val isPremiumActive = SwitchStatusValues.getIsPremiumActiveNumber()
            // Any nonzero value returns early, so the prompts show only when the stored number is
            // 0.
            if (isPremiumActive != 0L) return@launch

            val displayDate = SwitchStatusValues.getPremiumFeatureNotificationDisplayDate()
            // check if its display today or not
            val headsUpdateDateInMillis =
                if (displayDate != 0L) DateTime(displayDate).withTimeAtStartOfDay().millis else 0
            // Both times are truncated to midnight. A prompt shown at 09:00 blocks every later
            // call that day, but a call after the next midnight passes. A stored 0 stays 0 and
            // does not match today's midnight.
            val currentDate = DateTime.now().withTimeAtStartOfDay().millis
            if (headsUpdateDateInMillis == currentDate) return@launch

            // An exception in string lookup or display skips both setters below, leaving the index
            // and date unchanged.
            runCatching {
                val infoList = arrayListOf(
                    Pair(
                        appCtx.getString(R.string.premium_feature_auto_apply_anywhere_title),
                        appCtx.getString(R.string.premium_feature_auto_apply_anywhere_message) + "\n${appCtx.getString(
                            R.string.would_you_like_to_enable_it
                        )}"
                    ),
                    Pair(
                        appCtx.getString(R.string.premium_feature_call_sms_notification_title),
                        appCtx.getString(R.string.dnd_card_message) + "\n${appCtx.getString(
                            R.string.would_you_like_to_enable_it
                        )}"
                    ),
                    Pair(
                        appCtx.getString(R.string.whitelist_ram_boost_card_title),
                        appCtx.getString(R.string.whitelist_ram_boost_card_message) + "\n${appCtx.getString(
                            R.string.would_you_like_to_enable_it
                        )}"
                    ),
                    Pair(
                        appCtx.getString(R.string.whitelist_other_block_internet_card_title),
                        appCtx.getString(R.string.whitelist_other_block_internet_card_message) + "\n${appCtx.getString(
                            R.string.would_you_like_to_enable_it
                        )}"
                    )
                )

                // The counter wraps over the four entries. A stored 5 gives 5 % 4 = 1, which
                // selects the second pair, and 2 is saved next. If the getter throws, the first
                // pair is used.
                val index = try {
                    SwitchStatusValues.getPremiumFeatureNotificationIndexData() % infoList.size
                } catch (e: Exception) {
                    0L
                }
                val infoPair = infoList[index.toInt()]
                val title = infoPair.first
                val msg = infoPair.second

                NotificationDisplayUtils.showPremiumFeatureNotification(title, msg)

                showPremiumSaleNotification(coroutineScope)

                // The saved value is the wrapped index plus one, so for a non-negative counter it
                // stays between 1 and 4 and the next call advances the rotation.
                SwitchStatusValues.setPremiumFeatureNotificationIndexData(index + 1)
                // The full timestamp is stored, but the check above uses only its day.
                SwitchStatusValues.setPremiumFeatureNotificationDisplayDate(DateTime.now().millis)
            }

        }
    }
}
