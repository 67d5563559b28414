/*
 * Reports whether the active network is connected, using the connectivity service on the app-wide
 * context, and builds an intent that opens the system settings screen.
 */
package com.selritro.gamemodex.features.internetPage.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import splitties.init.appCtx
import timber.log.Timber

object InternetPageUtils {
    fun isOnline(): Boolean {
        var connected = false
        try {
            val cm = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // No active network, or any exception while querying, leaves the result false.
            connected = networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            Timber.d(e)
        }
        return connected
    }

    fun settingPageIntent(): Intent {
        return Intent(Settings.ACTION_SETTINGS)
    }
}
