/*
 * Defines the content lambdas for one lazy-list screen telling the user there is no internet
 * connection: a Lottie animation and a centred white message, separated by empty full-width spacer
 * items. Every size goes through DisplayUnitConverterCompose.getDP or getSP before becoming dp or
 * sp, so all spacing scales the same way. Each lambda has a LazyItemScope receiver, so it can only
 * be run as lazy-list item content.
 */
package com.selritro.gamemodex.features.internetPage.component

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

/**
 * Each item is a val in an object, so every reference gets the same lambda instance, created once
 * when the object is initialised.
 */
object ComposableSingletonsInternetPageHomeKt {
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(100).dp),
        )
    }

    /**
     * Shows the "no_internet.json" animation in a square box of getDP(320) dp on each side; 0.5f
     * is passed as the view's third argument.
     */
    internal val noInternetAnimation: @Composable LazyItemScope.() -> Unit = {
        LottieLoadingView(
            "no_internet.json",
            Modifier.size(
                DisplayUnitConverterCompose.getDP(320).dp,
            ),
            0.5f,
        )
    }

    /**
     * Leaves a gap of getDP(48) dp between the animation and the message.
     */
    internal val animationSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(48).dp),
        )
    }

    /**
     * The message comes from a string resource, so it follows the device locale. Padding is
     * horizontal only, because the vertical value is getDP(0). The explicit white color takes
     * precedence over any color in the copied h5 style.
     */
    internal val noInternetMessage: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.fillMaxWidth().padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(0).dp,
        )
        val text: String = stringResource(R.string.no_internet_error_message)
        val style = gameModeXTypography.h5.copy(
            fontWeight = FontWeight.Medium,
            fontSize = DisplayUnitConverterCompose.getSP(24).sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = text,
            modifier = modifier,
            color = Color.White,
            style = style,
        )
    }

    /**
     * Leaves a gap of getDP(32) dp below the message.
     */
    internal val messageSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(32).dp),
        )
    }

    /**
     * Full-width empty item of getDP(100) dp, the same height as topSpacer; keep both in
     * step if the layout should stay symmetric.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(100).dp),
        )
    }
}
