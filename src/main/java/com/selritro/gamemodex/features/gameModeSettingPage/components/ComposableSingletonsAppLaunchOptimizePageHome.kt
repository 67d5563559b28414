/*
 * Holds the fixed item bodies of the app launch optimization list as composable lambdas with a
 * LazyItemScope receiver, ready to hand to a lazy list's item calls. Each is a val on an object,
 * so each lambda is built once, when the object is first accessed, and the same instance is reused
 * after that. Every size first goes through DisplayUnitConverterCompose.getDP or getSP, and only
 * then becomes dp or sp units.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.components.LottieLoadingView
import com.selritro.gamemodex.commons.utils.DisplayUnitConverterCompose
import com.selritro.gamemodex.theme.gameModeXTypography

// Static list items of the app launch optimization page.
internal object ComposableSingletonsAppLaunchOptimizePageHomeKt {

    /**
     * Full-width blank gap whose height is getDP(100) in dp, which pushes the animation down from
     * the list's top edge.
     */
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
        )
    }

    /**
     * Plays the Lottie asset named boost_rocket.json in a square box, since size sets width and
     * height to the same getDP(320) dp value.
     */
    internal val boostRocketAnimation: @Composable LazyItemScope.() -> Unit = {
        LottieLoadingView(
            "boost_rocket.json",
            Modifier.size(DisplayUnitConverterCompose.getDP(320).dp),
            1.0f
        )
    }

    /**
     * Gap of getDP(48) dp between the animation and the message text below it.
     */
    internal val animationSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(48).dp)
        )
    }

    /**
     * Centered message with getDP(16) dp padding on the sides and none above or below. It copies
     * the theme's h5 style and overrides the font size to getSP(24) sp and the weight to Medium.
     * The color is fixed to white whatever the theme sets.
     */
    internal val optimizationMessage: @Composable LazyItemScope.() -> Unit = {
        val modifier: Modifier =
            Modifier.fillMaxWidth().padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            )
        Text(
            text = stringResource(R.string.app_launch_optimization_message),
            modifier = modifier,
            color = Color.White,
            style = gameModeXTypography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )
    }

    /**
     * Same height as topSpacer, but kept as a separate value.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp)
        )
    }
}
