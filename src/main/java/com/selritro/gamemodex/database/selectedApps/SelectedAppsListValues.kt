/*
 * Wraps the selected_apps DAO for the three stored lists. Each getter passes one
 * SelectedAppsIdentifier value as the list key. The display getters add each app's name and an
 * icon scaled to the getPX(40) size. Every call looks up the DAO again from
 * AppDatabase.getInstance, so the object holds no state of its own.
 */
package com.selritro.gamemodex.database.selectedApps

import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import com.selritro.gamemodex.commons.utils.DeviceAppDataUtil
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.database.core.AppDatabase
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel

/**
 * The stored app lists: the selected games, the RAM boost whitelist and the block internet
 * whitelist.
 */
object SelectedAppsListValues {

    private fun dao() = AppDatabase.getInstance().selectedAppsDao()

    suspend fun getSelectedGamesAndApps() = dao().getSelectedApps(SelectedAppsIdentifier.SELECTED_GAMES_APPS.value)

    suspend fun getWhitelistRamBoostApps() = dao().getSelectedApps(SelectedAppsIdentifier.WHITELIST_RAM_BOOST_APPS.value)

    suspend fun getWhitelistBlockInternetApps() = dao().getSelectedApps(SelectedAppsIdentifier.WHITELIST_BLOCK_INTERNET_APPS.value)

    suspend fun getDisplaySelectedGamesAndApps() = getSelectedGamesAndApps().toDisplayApps()

    suspend fun getDisplayWhitelistRamBoostApps() = getWhitelistRamBoostApps().toDisplayApps()

    suspend fun getDisplayWhiteListBlockInternetApps() = getWhitelistBlockInternetApps().toDisplayApps()

    suspend fun addSelectedApps(listType: SelectedAppsIdentifier, packageNames: Collection<String>) {
        // Each package becomes one row under the list key. Because the DAO ignores conflicts,
        // adding a package already in that list leaves it as it was.
        dao().insertSelectedApps(packageNames.map { SelectedAppsItemModel(listType.value, it) })
    }

    /** Takes the package out of every list. */
    suspend fun removeApp(packageName: String) = dao().deletePackage(packageName)

    // A package that is not installed gets an empty name and no icon.
    private fun List<SelectedAppsItemModel>.toDisplayApps() = map {
        // Computed once per item inside map. The icon is drawn as a square bitmap with this many
        // pixels on each side.
        val size = DisplayUnitConverterCompose.getPX(40).toInt()
        DisplayAppsItemModel(
            packageName = it.packageName,
            appName = DeviceAppDataUtil.getAppNameByPackageName(it.packageName),
            iconBitmap = DeviceAppDataUtil.getAppIconByPackageName(it.packageName)
                ?.toBitmap(width = size, height = size)?.asImageBitmap()
        )
    }
}
