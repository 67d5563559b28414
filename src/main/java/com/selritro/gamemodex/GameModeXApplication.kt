/*
 * Prepares the process before any page runs: app context, debug logging, Mavericks and Amplitude
 * analytics, and WorkManager's default configuration.
 */
package com.selritro.gamemodex

import android.app.Application
import androidx.work.Configuration
import com.airbnb.mvrx.Mavericks
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation
import splitties.init.injectAsAppCtx
import timber.log.Timber

/**
 * Sets up what the pages need before MainActivity runs.
 */
class GameModeXApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Registers this as the splitties appCtx, which DisplayUnitConverterCompose,
        // DeviceAppDataUtil and AppDatabase read.
        injectAsAppCtx()
        Timber.plant(Timber.DebugTree())
        Mavericks.initialize(this)
        AmplitudeSDKOperation.initAmplitude(this)
    }
}
