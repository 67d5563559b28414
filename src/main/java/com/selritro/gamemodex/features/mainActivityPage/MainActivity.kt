/*
 * Hosts the app's Compose UI and sets the window to show over the lock screen and turn the screen
 * on. onCreate runs its steps in a fixed order: window setup, receiver creation, scheduling the
 * periodic work, then content. The two broadcast receivers are created once and kept in fields.
 * onStart registers them and onStop unregisters them, so they only get broadcasts while the
 * activity is started.
 */
package com.selritro.gamemodex.features.mainActivityPage

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.selritro.gamemodex.commons.utils.broadcastReceivers.AppSystemActionReceiver
import com.selritro.gamemodex.commons.utils.broadcastReceivers.AppSystemActionReceiverAllTimeWithData
import com.selritro.gamemodex.commons.utils.workManager.WorkerUtils
import com.selritro.gamemodex.features.mainActivityPage.components.MainActivityHome
import com.selritro.gamemodex.theme.GameModeXTheme
import com.thinkkers.official

class MainActivity : ComponentActivity() {

    private var mAppSystemActionReceiver: AppSystemActionReceiver? = null
    private var mAppSystemActionReceiverAllTimeWithData: AppSystemActionReceiverAllTimeWithData? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before the base class's onCreate.
        official.Mod(this)
        super.onCreate(savedInstanceState)
        initPageForLockScreen()
        initReceivers()
        initPeriodicWorkManager()
        initPageUi()
    }

    private fun initPageUi() {
        setContent {
            GameModeXTheme {
                MainActivityHome()
            }
        }
    }

    private fun initPeriodicWorkManager() {
        WorkerUtils.initAppDataCheckWorker(context = this)
    }

    private fun initPageForLockScreen() {
        // API 27 added setShowWhenLocked and setTurnScreenOn; older releases need the equivalent
        // window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            //for below android sdk 27
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    private fun initReceivers() {
        // The null checks keep existing receiver instances, so the objects unregistered in onStop
        // are the same ones registered in onStart.
        if (mAppSystemActionReceiver == null) {
            mAppSystemActionReceiver = AppSystemActionReceiver()
        }
        if (mAppSystemActionReceiverAllTimeWithData == null) {
            mAppSystemActionReceiverAllTimeWithData = AppSystemActionReceiverAllTimeWithData()
        }
    }

    private fun registerReceivers() {
        //// Receivers ----->>>>>>
        val lIntentFilter = IntentFilter()
        // Connectivity changes go to the first receiver, and the package events below go to the
        // second.
        lIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Any exception from registration is discarded, so a failed registration passes silently.
        runCatching { registerReceiver(mAppSystemActionReceiver, lIntentFilter) }

        //All Time Receiver
        val mAppIntentFilterAllTimeWithData = IntentFilter()
        mAppIntentFilterAllTimeWithData.addAction(Intent.ACTION_PACKAGE_ADDED)
        mAppIntentFilterAllTimeWithData.addAction(Intent.ACTION_PACKAGE_REMOVED)
        mAppIntentFilterAllTimeWithData.addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would not match them.
        mAppIntentFilterAllTimeWithData.addDataScheme("package")
        runCatching {
            registerReceiver(
                mAppSystemActionReceiverAllTimeWithData,
                mAppIntentFilterAllTimeWithData
            )
        }
    }

    private fun unRegisterReceivers() {
        // Both calls share one runCatching, so an exception from the first skips the second.
        runCatching {
            mAppSystemActionReceiver?.let { unregisterReceiver(it) }
            mAppSystemActionReceiverAllTimeWithData?.let { unregisterReceiver(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        registerReceivers()
    }

    override fun onStop() {
        super.onStop()
        unRegisterReceivers()
    }

}
