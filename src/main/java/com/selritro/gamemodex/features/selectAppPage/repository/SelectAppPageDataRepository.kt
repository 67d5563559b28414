/*
 * Builds the list of installed apps shown on the app-selection page. For each package name from
 * DeviceAppDataUtil it looks up the app name and icon, renders the icon to a bitmap whose sides
 * are 40 passed through getPX and truncated to Int, wraps all three in a DisplayAppsItemModel, and
 * returns the items ordered by app name.
 */
package com.selritro.gamemodex.features.selectAppPage.repository

import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap

import com.selritro.gamemodex.commons.utils.DeviceAppDataUtil
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.features.selectAppPage.data.DisplayAppsItemModel

class SelectAppPageDataRepository {

    suspend fun getAllAppsList(): List<DisplayAppsItemModel> {
        return DeviceAppDataUtil
                .getAllInstalledPackageName()
                .map {
                    val appName = DeviceAppDataUtil.getAppNameByPackageName(it)
                    // A missing drawable stays null through the safe calls, so that app is still
                    // listed, just with no icon bitmap.
                    val icon =
                        DeviceAppDataUtil.getAppIconByPackageName(it)?.toBitmap(
                            width = DisplayUnitConverterCompose.getPX(40).toInt(),
                            height = DisplayUnitConverterCompose.getPX(40).toInt()
                        )?.asImageBitmap()
                    DisplayAppsItemModel(
                        packageName = it,
                        appName = appName,
                        iconBitmap = icon,
                    )
                }.sortedBy {
                    // sortedBy returns a new list and is stable, so apps with equal names keep
                    // their package-list order.
                    it.appName
                }
    }

}
