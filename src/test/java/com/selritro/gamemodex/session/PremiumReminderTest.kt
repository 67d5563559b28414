/*
 * Checks two premium reminders: the periodic worker that WorkerUtils sets up, and the once-a-day
 * feature reminder from PremiumPageUtils. Notifications are found by title through Device. The
 * stored display date and premium flag are written directly to steer which reminder comes next, if
 * any.
 */
package com.selritro.gamemodex.session

import android.app.Notification
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selritro.gamemodex.R
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.commons.utils.workManager.WorkerUtils
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.features.premiumPage.PremiumAnywhereActivity
import com.selritro.gamemodex.features.premiumPage.utils.PremiumPageUtils
import com.selritro.gamemodex.session.Device.context
import com.selritro.gamemodex.session.Device.notification
import com.selritro.gamemodex.session.Device.waitUntil
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class PremiumReminderTest {
    private val featureTitles = listOf(R.string.premium_feature_auto_apply_anywhere_title, R.string.premium_feature_call_sms_notification_title)
    private fun feature(index: Int) = context.getString(featureTitles[index])
    /**
     * The sale title is built from its resource with the argument 80, so it matches the title the
     * worker posts.
     */
    private val saleTitle get() = context.getString(R.string.premium_sale_notification_title, 80)
    private val posted get() = shadowOf(Device.notificationManager).allNotifications

    @Before
    fun setUp() {
        TestApp.reset()
    }

    @Test
    fun periodicWorkerPostsRemindersThatOpenThePremiumPageWhichDismissesThem() {
        // Setting up twice still leaves one work entry, so single() below also checks that the
        // work is unique.
        repeat(2) { WorkerUtils.initAppDataCheckWorker(context) }
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WorkerUtils.APP_DATA_CHECK_WORKER).get().single()
        assertEquals(TimeUnit.HOURS.toMillis(3), work.periodicityInfo?.repeatIntervalMillis)
        // Tells the test driver that the period has passed, so the worker runs now.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setPeriodDelayMet(work.id)
        waitUntil { notification(saleTitle) != null }
        assertEquals("Only 1 hour 2 minutes left at this price.", notification(saleTitle)!!.extras.getString(Notification.EXTRA_TEXT))
        // The feature reminder's content intent is read from the saved intent of its
        // PendingIntent.
        val intent = shadowOf(notification(feature(0))!!.contentIntent).savedIntent
        assertEquals(PremiumAnywhereActivity::class.java.name, intent.component?.className)
        // Opening that intent's activity clears every posted notification, and use closes the
        // scenario afterwards.
        ActivityScenario.launch<PremiumAnywhereActivity>(intent).use { waitUntil { posted.isEmpty() } }
    }

    @Test
    fun remindersShowOnceADayWithTheNextFeatureAndNeverForPremium() {
        // coroutineScope supplies the scope the call takes and returns only after the work started
        // in it ends, so each call has posted before the checks.
        fun remind() = runBlocking { coroutineScope { PremiumPageUtils.showPremiumFeatureNotificationEvery3hours(this) } }
        val yesterday = DateTime.now().minusDays(1).millis
        remind()
        assertNotNull(notification(feature(0)))
        Device.notificationManager.cancelAll()
        // A second call on the same day posts nothing.
        remind()
        assertTrue(posted.isEmpty())

        // Moving the stored display date back a day allows the next reminder, which shows the next
        // feature in the list.
        Device.store(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE to yesterday)
        remind()
        assertNotNull(notification(feature(1)))
        Device.notificationManager.cancelAll()

        // With premium active, no reminder posts even with yesterday's date.
        Device.store(SwitchIdentifier.PREMIUM_FEATURE_NOTIFICATION_DISPLAY_DATE to yesterday, SwitchIdentifier.IS_PREMIUM_ACTIVE to 1)
        remind()
        assertTrue(posted.isEmpty())
    }
}
