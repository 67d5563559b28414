package com.selritro.gamemodex.commons.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import splitties.init.appCtx

/**
 * Installed apps as the launcher sees them.
 */
object DeviceAppDataUtil {

    /** Packages with a launcher activity, this app left out. */
    fun getAllInstalledPackageName(): List<String> {
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return appCtx.packageManager.queryIntentActivities(launcherIntent, 0)
            .map { it.activityInfo.packageName }
            .distinct()
            .filter { it != appCtx.packageName }
    }

    /** The app's label, or "" when the package is not installed. */
    fun getAppNameByPackageName(packageName: String): String = runCatching {
        val packageManager = appCtx.packageManager
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
    }.getOrDefault("")

    fun getAppIconByPackageName(packageName: String): Drawable? =
        runCatching { appCtx.packageManager.getApplicationIcon(packageName) }.getOrNull()

    /** Starts the app's launch intent; an empty or unknown package does nothing. */
    fun openAppUsingPackageName(context: Context, packageName: String) {
        if (packageName.isEmpty()) return
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
