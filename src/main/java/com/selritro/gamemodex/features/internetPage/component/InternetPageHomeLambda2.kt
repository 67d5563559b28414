package com.selritro.gamemodex.features.internetPage.component

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selritro.gamemodex.commons.components.LottieLoadingView
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose

/**
 * Shows the no_internet.json Lottie animation in a square box whose side is getDP(320) dp; 0.5f is
 * forwarded unchanged.
 */
internal val InternetPageHomeLambda2: @Composable LazyItemScope.() -> Unit = {
    LottieLoadingView(
        "no_internet.json",
        Modifier.size(
            DisplayUnitConverterCompose.getDP(320).dp,
        ),
        0.5f,
    )
}
