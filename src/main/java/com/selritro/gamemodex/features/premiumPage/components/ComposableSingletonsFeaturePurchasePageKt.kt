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

// Shared composable lambdas for the feature purchase page.
object ComposableSingletonsFeaturePurchasePageKt {
    /**
     * The number from getDP(8) goes into Dp unchanged, giving a full-width gap of that many dp.
     */
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(Dp(DisplayUnitConverterCompose.getDP(8))))
    }

    internal val middleSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(Dp(DisplayUnitConverterCompose.getDP(28))))
    }

    /**
     * Same 8 as topSpacer but a separate value, so editing one of these spacers leaves the other as
     * it is.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(Dp(DisplayUnitConverterCompose.getDP(8))))
    }

    // Shows the loader while the flag is set.
    internal val loader: @Composable (Boolean) -> Unit = { showLoader ->
        if (showLoader) {
            // Composed only while showLoader is true; false renders nothing.
            AppLoaderView()
        }
    }
}
