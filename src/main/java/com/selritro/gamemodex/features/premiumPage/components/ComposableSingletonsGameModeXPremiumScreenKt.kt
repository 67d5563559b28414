/*
 * Holds reusable composable lambdas, kept as fixed values so every caller shares the same
 * instances. Three take a LazyItemScope receiver so they can serve as lazy-list item content, and
 * the fourth shows AppLoaderView only when passed true. The spacers here set only a height, so
 * their width is left to the surrounding layout.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.selritro.gamemodex.commons.components.AppLoaderView
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

// Shared composable lambdas for the premium screen.
object ComposableSingletonsGameModeXPremiumScreenKt {
    /**
     * Passes a bare Modifier, so no size or padding is added to the title view from here.
     */
    internal val featureTitle: @Composable LazyItemScope.() -> Unit = {
        PremiumFeatureTitleView(Modifier)
    }

    /**
     * The height is getDP(16) wrapped in Dp.
     */
    internal val titleSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dp(DisplayUnitConverterCompose.getDP(16))))
    }

    /**
     * Uses 150 as the getDP input, far above the title gap of 16.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dp(DisplayUnitConverterCompose.getDP(150))))
    }

    // Shows the loader while the flag is set.
    internal val loader: @Composable (Boolean) -> Unit = { showLoader ->
        if (showLoader) {
            // With false nothing is emitted, so the loader leaves the layout instead of being
            // hidden.
            AppLoaderView()
        }
    }
}
