package com.selritro.gamemodex

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.StandInPlayStore
import com.selritro.gamemodex.database.core.AppDatabase
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.service.MyVpnService
import com.selritro.gamemodex.features.mainActivityPage.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Shared set-up of the tests: a clean store, test WorkManager, the stand-in store unpaid. */
object TestApp {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val application: Application get() = ApplicationProvider.getApplicationContext()

    fun reset(termsApproved: Boolean = true, introDone: Boolean = true) = runBlocking(Dispatchers.IO) {
        // View model state is published on the main thread, as composition expects.
        Mavericks.viewModelConfigFactory = MavericksViewModelConfigFactory(context, storeContextOverride = Dispatchers.Main)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        AppDatabase.getInstance().clearAllTables()
        StandInPlayStore.reset()
        MyVpnService.ServiceAction.IS_RUNNING = false
        // The default games are added once; tests start from empty lists.
        SwitchStatusValues.setDefaultSelectedGameAppAddedStatus(1)
        if (termsApproved) SwitchStatusValues.setTermsApproveStatus(1)
        if (introDone) SwitchStatusValues.setIsIntroPremiumPageActionDoneStatus(1)
    }

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    fun launchMain(): ActivityScenario<MainActivity> = launch(MainActivity::class.java)

    fun <A : Activity> launch(activity: Class<A>): ActivityScenario<A> = ActivityScenario.launch(activity).also { scenarios += it }

    /** Closes the test's activities; one left open keeps its pages running into the next test. */
    fun closeActivities() {
        scenarios.forEach { it.close() }
        scenarios.clear()
    }

    /** Runs the main looper and waits until the condition holds (Mavericks and Room work off it). */
    fun ComposeTestRule.waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        waitUntil(timeoutMillis) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()
        }
    }
}
