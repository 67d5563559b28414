package com.selritro.gamemodex.commons.utils.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selritro.gamemodex.features.internetPage.utils.InternetPageUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Connectivity changes: tells whether the device is online now.
 */
class AppSystemActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        internetStatus.tryEmit(InternetPageUtils.isOnline())
    }

    companion object {
        private val internetStatus = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

        /** Whether the device is online, after each connectivity change. */
        val isInternetOn: SharedFlow<Boolean> = internetStatus
    }
}
