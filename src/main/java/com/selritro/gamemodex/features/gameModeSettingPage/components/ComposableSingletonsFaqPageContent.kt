/*
 * Holds the fixed item bodies of the FAQ list as composable lambdas with a LazyItemScope receiver:
 * a top gap, an empty-state notice and a bottom gap. Their heights are converted through
 * DisplayUnitConverterCompose.getDP before becoming dp.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.NoHistoryPageHome
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

// Static list items of the FAQ page.
internal object ComposableSingletonsFaqPageContentKt {

    /**
     * Short top gap of getDP(16) dp, much smaller than the 100 used at the bottom.
     */
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(16).dp)
        )
    }

    /**
     * Empty-state notice whose text comes from stringResource inside composition, so it follows
     * the current locale.
     */
    internal val noNotificationData: @Composable LazyItemScope.() -> Unit = {
        NoHistoryPageHome(
            stringResource(R.string.notification_data_not_available)
        )
    }

    /**
     * Trailing gap of getDP(100) dp so the last entries are not flush with the bottom edge.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
        )
    }
}
