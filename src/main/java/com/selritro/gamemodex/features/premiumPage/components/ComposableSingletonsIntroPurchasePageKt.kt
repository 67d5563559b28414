/*
 * Holds four composable lambdas, kept as fixed values so callers share the same instances. Three
 * are LazyItemScope spacers that each fill the full width and differ only in the number passed to
 * getDP. The fourth emits AppLoaderView only while its Boolean argument is true.
 */
package com.selritro.gamemodex.features.premiumPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.selritro.gamemodex.commons.components.AppLoaderView
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

// Shared composable lambdas for the intro purchase page.
object ComposableSingletonsIntroPurchasePageKt {
    /**
     * The top gap uses 55 as the getDP input.
     */
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(Dp(DisplayUnitConverterCompose.getDP(55))))
    }

    /**
     * The gap between sections uses 16, well below the top and bottom gaps.
     */
    internal val sectionSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(Dp(DisplayUnitConverterCompose.getDP(16))))
    }

    /**
     * At 200, this is the largest getDP input here.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(Dp(DisplayUnitConverterCompose.getDP(200))))
    }

    // Shows the loader while the flag is set.
    internal val loader: @Composable (Boolean) -> Unit = { showLoader ->
        if (showLoader) {
            // Only a true flag emits the loader; false adds no node at all.
            AppLoaderView()
        }
    }
}
