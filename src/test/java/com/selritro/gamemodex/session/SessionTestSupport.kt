package com.selritro.gamemodex.session

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

object Device {
    val context: Context get() = TestApp.context
    val app: Application get() = context as Application

    /** Installs a launchable app; a game gets the game category. */
    fun install(pkg: String, game: Boolean = false) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                category = if (game) ApplicationInfo.CATEGORY_GAME else ApplicationInfo.CATEGORY_UNDEFINED
            }
        })
        val activity = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Moves the app to the foreground as UsageStatsManager reports it. */
    fun foreground(pkg: String) = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED)

    fun select(list: SelectedAppsIdentifier, vararg packages: String) =
        runBlocking(Dispatchers.IO) { SelectedAppsListValues.addSelectedApps(list, packages.toList()) }

    fun store(vararg values: Pair<SwitchIdentifier, Long>) = runBlocking(Dispatchers.IO) {
        values.forEach { (key, number) -> SwitchStatusValues.setSwitchStatusItemAny(number = number, type = key.value) }
    }

    val notificationManager: NotificationManager get() = context.getSystemService(NotificationManager::class.java)!!

    /** The posted notification with that title, or null. */
    fun notification(title: String): Notification? = shadowOf(notificationManager).allNotifications
        .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }

    /** Idles the main looper until the condition holds (the app's own work runs on IO threads). */
    fun waitUntil(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }
}

/** Keeps every package the app asks ActivityManager to kill (Robolectric keeps only the last). */
@Implements(ActivityManager::class)
class KillRecordingActivityManager : ShadowActivityManager() {
    @Implementation
    override fun killBackgroundProcesses(packageName: String) {
        killed += packageName
    }

    companion object {
        val killed = CopyOnWriteArrayList<String>()
    }
}

/**
 * Under Robolectric the Builder's string addAddress/addRoute call libcore's parseNumericAddress (not
 * in the JVM), its package check needs a "package" binder it lacks, and establish() gets null from
 * the VPN service stand-in. Here the JVM parses, the check returns as on a device (it never checks
 * installation), and establish() keeps the config and returns an open descriptor.
 */
@Implements(VpnService.Builder::class)
class EstablishingVpnBuilder {
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    protected fun verifyApp(packageName: String) = Unit

    @Implementation
    fun establish(): ParcelFileDescriptor {
        val config = ReflectionHelpers.getField<Any>(builder, "mConfig")
        allowed = ReflectionHelpers.getField(config, "allowedApplications")
        disallowed = ReflectionHelpers.getField(config, "disallowedApplications")
        return ParcelFileDescriptor.createPipe()[0]
    }

    companion object {
        @Volatile var allowed: List<String>? = null
        @Volatile var disallowed: List<String>? = null
    }
}
